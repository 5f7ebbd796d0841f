// Build step for ARouter 1.5.2 that Gradle's Android plugins do and Maven can't (run by
// maven-antrun-plugin in process-classes, over target/classes, after the AARs are merged there):
//  1. Jetifier's part: the library's references to the old support library (Fragment, ActivityCompat,
//     ActivityOptionsCompat) are pointed at their AndroidX classes, which the program uses.
//  2. arouter-register's part: LogisticsCenter.loadRouterMap() gets one register("...") call for each
//     route table class (ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*) in the
//     classes, so ARouter.init takes the tables registered at build time instead of scanning dex files.
// usage: java -cp asm.jar:asm-commons.jar ARouterBuild.java <classes-dir>
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ARouterBuild {
    static final String PKG = "com/alibaba/android/arouter/";
    static final String CENTER = PKG + "core/LogisticsCenter";
    static final Map<String, String> ANDROIDX = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");

    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        Path lib = classes.resolve(PKG);
        if (!Files.isDirectory(lib)) {
            return;
        }
        List<String> tables;
        try (Stream<Path> s = Files.list(lib.resolve("routes"))) {
            tables = s.map(p -> p.getFileName().toString())
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class"))
                    .sorted()
                    .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                    .collect(Collectors.toList());
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(lib)) {
            files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            ClassWriter writer = new ClassWriter(0);
            ClassVisitor cv = new ClassRemapper(writer, new SimpleRemapper(ANDROIDX));
            if (reader.getClassName().equals(CENTER)) {
                cv = new RegisterTables(cv, tables);
            }
            reader.accept(cv, 0);
            Files.write(file, writer.toByteArray());
        }
    }

    /** Writes loadRouterMap() anew: registerByPlugin = false, then register(name) for each table. */
    static class RegisterTables extends ClassVisitor {
        final List<String> tables;

        RegisterTables(ClassVisitor next, List<String> tables) {
            super(Opcodes.ASM9, next);
            this.tables = tables;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
            MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
            if (!name.equals("loadRouterMap")) {
                return mv;
            }
            mv.visitCode();
            mv.visitInsn(Opcodes.ICONST_0);
            mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
            for (String table : tables) {
                mv.visitLdcInsn(table);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
            }
            mv.visitInsn(Opcodes.RETURN);
            mv.visitMaxs(1, 0);
            mv.visitEnd();
            return null;
        }
    }
}
