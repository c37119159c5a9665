// Stand-in for WeChat sign-in: the WeChat app and its servers can't be had here. It hands out an
// authorization code for whoever asks; the backend (stubs/server) turns the code into a user.
package stub.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeChatSignIn {
    public interface Callback {
        void onCode(String code);
    }

    /**
     * Reports a fresh authorization code for this app later on the main thread, as the WeChat app
     * would after the user agreed.
     */
    public static void authorize(Context context, String appId, Callback callback) {
        String code = appId + "-" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCode(code));
    }
}
