// Stand-in for the Geetest captcha configuration (not served by the registries here); the stand-in
// client asks no service, so nothing reads these settings.
package com.geetest.captcha;

public class GTCaptcha4Config {
    public static class Builder {
        public Builder setLanguage(String language) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config();
        }
    }
}
