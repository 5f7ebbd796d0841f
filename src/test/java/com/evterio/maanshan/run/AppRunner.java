package com.evterio.maanshan.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Plain main() that boots Robolectric (through its JUnit runner, the only public way in) and starts the app
 * via {@link RunApp}. Needs the test class path and -Drobolectric.usePreinstrumentedJars=false; the pom's
 * exec execution "run-app" sets both:  mvn -q test-compile exec:exec@run-app
 */
public final class AppRunner {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(RunApp.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
