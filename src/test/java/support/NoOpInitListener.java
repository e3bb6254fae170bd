package support;

import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.param.AresToken;

/**
 * An init listener for tests that only need AresPlatform.init to have run.
 */
public class NoOpInitListener implements AresInitListener {

    /**
     * Every callback is empty; subclasses override only the ones they record.
     */
    @Override
    public void onInitResult(int code, String msg) {
    }

    @Override
    public void onLoginResult(int code, AresToken token) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onSwitchAccount(AresToken token) {
    }

    @Override
    public void onPayResult(int code, String msg) {
    }
}
