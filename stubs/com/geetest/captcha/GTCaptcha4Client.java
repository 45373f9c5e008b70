// Stand-in for the Geetest captcha client (not served by the registries here). The real client asks
// Geetest's verification service; there is none to ask here, so each verification reports a failure
// through the failure listener.
package com.geetest.captcha;

import android.content.Context;

public class GTCaptcha4Client {
    private OnFailureListener onFailureListener;

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        return this;
    }

    /**
     * Drops the listener; the real client calls it when a check passes.
     */
    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.onFailureListener = listener;
        return this;
    }

    public void verifyWithCaptcha() {
        if (onFailureListener != null) {
            onFailureListener.onFailure("{\"code\":\"-1\",\"msg\":\"no verification service\"}");
        }
    }

    public void destroy() {
        onFailureListener = null;
    }

    public interface OnSuccessListener {
        void onSuccess(boolean isValid, String jsonString);
    }

    public interface OnFailureListener {
        void onFailure(String jsonString);
    }
}
