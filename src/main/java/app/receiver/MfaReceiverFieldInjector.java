package app.receiver;

import app.accounts.PushRepository;

import com.google.gson.Gson;
import com.talvalor.data.receiver.MfaReceiver;

/**
 * Static setters that write MfaReceiver fields directly, before the broadcast is handled.
 */
public final class MfaReceiverFieldInjector {
    public static void injectAccountManager(MfaReceiver instance, PushRepository accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectGson(MfaReceiver instance, Gson gson) {
        instance.gson = gson;
    }
}
