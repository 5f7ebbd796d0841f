package share;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.variable.Variable;

/** Registers the app with the share platforms at start (WeChat; the others register when used). */
public class ShareInitializer {

    public void init(Application application) {
        WXAPIFactory.createWXAPI(application, Variable.WEIXIN_APP_ID, true).registerApp(Variable.WEIXIN_APP_ID);
    }
}
