/*
 * Wraps another service decorator to add the ODT flow on top of the shared base authenticator.
 * start loads and decrypts a stored auth token once. It hands a still-valid token to the
 * IgniteManager or else marks a request as pending, then either starts the wrapped decorator or
 * registers the AuthenticatorController. When a session later becomes ready and the wrapped
 * decorator is authenticated and ODT-capable, the pending flag is consumed and sendOdtRequest asks
 * the service API for a property using the current session. destroy unhooks the controller's
 * receiver and the request handler, then destroys the wrapped decorator.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.AuthSession;
import com.welsavel.ignite.authenticator.AuthenticatorController;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.ApiRequestHandler;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.authenticator.logger.ILogger;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.authenticator.parsers.SettingsParser;
import com.welsavel.ignite.authenticator.utils.events.ErrorEventUtils;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.welsavel.ignite.encryption.storage.EncryptedPreferences;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/* Handles the ODT authentication flow */
public final class OneDtAuthDecorator extends BaseAuthenticator {


    /**
     * Set by start when no unexpired token was loaded, and cleared by onSessionReady just before
     * sending the request.
     */
    public final AtomicBoolean pendingRequest = new AtomicBoolean(false);
    public final SettingsParser tokenParser;
    public final EncryptedPreferences encryptedStorage;
    public IgniteManager igniteManager;
    public boolean autoStart = false;
    public boolean odtEnabled = false;
    /**
     * Null until start has loaded it; once set, later start and retry calls skip loading and leave
     * pendingRequest untouched.
     */
    public AuthSession token;
    /**
     * Only created when odtEnabled is true at construction, and set back to null by destroy.
     */
    public AuthenticatorController odtRegistry;
    /**
     * Created lazily by sendOdtRequest and torn down in destroy.
     */
    public ApiRequestHandler requestHandler;

    public OneDtAuthDecorator(ServiceDecorator decorator,
                       boolean autostart,
                       boolean odtEnabled,
                       AuthenticationServiceListener authenticationServiceListener,
                       IgniteManager igniteManager
    ) {
        super(decorator, authenticationServiceListener);

        this.igniteManager = igniteManager;
        this.autoStart = autostart;
        tokenParser = new SettingsParser();
        encryptedStorage = new EncryptedPreferences(decorator.getContext());
        this.odtEnabled = odtEnabled;
        if (odtEnabled) {
            // This instance is passed for both listener arguments of the controller.
            odtRegistry = new AuthenticatorController(decorator.getContext(), this, this);
        }
    }



    @Override
    public boolean isOdtSupported() {

        return decorator.isOdtSupported();
    }

    @Override
    public void handleServiceConnected(ComponentName name, IBinder service) {

        // The support flag is read once up front. When it is false the listener is told ODT is
        // unsupported, and, unless autoStart is set, the base connection handling below is skipped
        // entirely.
        boolean isSupportOdtFromServiceDecorator = decorator.isOdtSupported();

        if (!isSupportOdtFromServiceDecorator) {
            if (listener != null) {
                listener.onOdtUnsupported();
            }
        }

        //If OdtEnabled then register the controller

        if (odtRegistry != null && decorator.isOdtSupported() && this.odtEnabled) {
            // Registration needs all three: a controller, decorator support and the enabled flag.
            odtRegistry.register();
        }

        //If odt is not supported and autostart is false then don't start the connection process

        if (isSupportOdtFromServiceDecorator || autoStart) {
            super.handleServiceConnected(name, service);
        }
    }

    @Override
    public void start() {
        String TAG = decrypt_string.decrypt(new int[]{24563, 188, 157, 150, 183, 167, 178, 134, 135, 155, 150, 157, 135, 154, 144, 146, 135, 156, 129});

        if (this.token == null) {

            ILogger logger = IgniteLogger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{21375, 90, 12, 95, 69, 95, 22, 17, 22, 11, 22, 30, 19, 22, 5, 22, 17, 24, 95, 17, 26, 8, 95, 54, 24, 17 ,22, 11, 26, 95, 30, 10, 11, 23 ,26, 17, 11 ,22, 28, 30, 11, 22, 16, 17, 95 ,12 ,26, 12, 12, 22, 16, 17}), new Object[]{TAG});
            }

            try {
                // Key setup failures are reported as encryption events but not rethrown, so
                // loading and parsing still run afterwards.
                encryptedStorage.crypto.initKey();
            } catch (InvalidAlgorithmParameterException | UnrecoverableKeyException | IOException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
                EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_INIT_ENCRYPTION));
            } catch (Exception e) {
                EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_INIT_ENCRYPTION));
            }


            String encryptedAuthToken = encryptedStorage.load();
            token = tokenParser.parse(encryptedAuthToken);

            // Truncates milliseconds to whole seconds, for example 5,999 ms to 5, because the
            // comparison below treats expiresAt as seconds.
            long currentEpochTime = TimeUnit.MILLISECONDS.toSeconds((System.currentTimeMillis()));

            // Strictly greater: with expiresAt 1000 and now 999 the token is used, but at now 1000
            // it counts as expired and a request is marked pending instead.
            if (token.expiresAt > currentEpochTime) {
                IgniteLogger.debug(decrypt_string.decrypt(new int[]{64368, 85, 3, 80, 74, 80, 63, 30,21 ,80 ,52 ,36 , 80, 2, 21, 3, 31, 28, 6, 21, 20, 80, 22, 2, 31, 29 ,80, 19, 17 ,19, 24, 21}), new Object[]{TAG});
                //Set the token on the Ignite manager
                if (igniteManager != null) {
                    IgniteLogger.debug(decrypt_string.decrypt(new int[]{48856, 253, 171, 248, 226, 248, 171, 189, 172, 172, 177, 182, 191, 248, 183, 182, 189, 248, 188, 172, 248, 189, 182, 172, 177, 172, 161}), new Object[]{decrypt_string.decrypt(new int[]{48738, 43, 5, 12, 11, 22, 7, 47, 3, 12, 3, 5, 7, 16})});
                    // The token is only handed over when a manager is present; destroy sets the
                    // manager to null.
                    igniteManager.authSession = token;
                }
            } else {
                pendingRequest.set(true);
            }
        }

        // With ODT enabled but no controller, such as after destroy, start reports an error and
        // does nothing else.
        if (odtEnabled && odtRegistry == null) {
            IgniteLogger.error(decrypt_string.decrypt(new int[]{23367, 98, 52, 103, 125, 103, 50, 41, 38, 37, 43, 34, 103, 51, 40, 103, 38, 50, 51, 47, 34, 41, 51, 46, 36, 38, 51, 34, 125, 103, 38, 50, 51, 47, 34, 41, 51, 46, 36, 38, 51, 40, 53, 103, 35, 34, 52, 51, 53, 40, 62, 34, 35}), new Object[]{TAG});
            handleError(decrypt_string.decrypt(new int[]{16966, 19, 40, 39, 36, 42, 35, 102, 50, 41, 102, 39, 51, 50, 46, 35, 40, 50, 47, 37, 39, 50, 35, 124, 102, 39, 51, 50, 46, 35, 40, 50, 47, 37, 39, 50, 41, 52, 102, 34, 35, 53, 50, 52, 41, 63, 35, 34}));
            return;
        }

        // Either autoStart or a pending request starts the wrapped decorator. Otherwise, with ODT
        // enabled, only the controller is registered and the decorator is not started here.
        if (autoStart || pendingRequest.get()) {
            ILogger logger = IgniteLogger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{40467, 54, 96, 51, 41, 51, 100, 122, 127, 127, 51, 103, 97, 106, 51, 103, 124, 51, 114, 102, 103, 123, 118, 125, 103, 122, 112, 114, 103, 118, 51, 100, 122, 103, 123, 51, 90, 116, 125, 122, 103, 118, 51, 122, 117, 51, 119, 122, 119, 125, 52, 103, 51, 119, 124, 125, 118, 51, 106, 118, 103}), new Object[]{TAG});
            }
            decorator.start();
        } else if (odtEnabled) {
            odtRegistry.register();
        }
    }

    @Override
    public void onSessionReady(String sessionId) {
        super.onSessionReady(sessionId);

        // The flag is cleared before sending, so a repeated session-ready callback does not
        // resend. If the decorator is not yet authenticated, the flag stays set for a later
        // callback.
        if (decorator.isAuthenticated() && pendingRequest.get() && decorator.isOdtSupported()) {
            pendingRequest.set(false);
            sendOdtRequest();
        }
    }

    @Override
    public String getSessionId() {
        // Session values come from the wrapped decorator only when it is itself a
        // BaseAuthenticator; any other decorator yields null.
        return decorator instanceof BaseAuthenticator ? decorator.getSessionId() : null;
    }

    @Override
    public String getSessionKey() {
        return decorator instanceof BaseAuthenticator ? decorator.getSessionKey() : null;
    }

    @Override
    public void destroy() {
        igniteManager = null;

        if (odtRegistry != null) {
            // The receiver is unregistered only when its flag says it is registered, since Android
            // rejects unregistering a receiver it does not hold, and the flag is reset afterwards.
            if (odtRegistry.receiver != null && odtRegistry.receiver.registered) {
                odtRegistry.context.unregisterReceiver(odtRegistry.receiver);
                odtRegistry.receiver.registered = false;
            }
            if (odtRegistry.receiver != null) {
                odtRegistry.receiver.listener = null;
                odtRegistry.receiver = null;
            }
            // Clearing the controller's back references releases this instance and the context
            // before the controller itself is dropped.
            odtRegistry.sessionListener = null;
            odtRegistry.context = null;
            odtRegistry.credentialsListener = null;
            odtRegistry = null;
        }


        if (requestHandler != null) {
            if (requestHandler.callback != null) {
                // Empties the handler list held by the callback before the callback and the
                // handler are released.
                requestHandler.callback.handlers.clear();
                requestHandler.callback = null;
            }
            requestHandler.serviceApi = null;
            requestHandler.listener = null;
            requestHandler = null;
        }

        listener = null;
        // The wrapped decorator is destroyed last, after this layer has released its own
        // references.
        decorator.destroy();
    }

    @Override
    public void retry() {
        // After the first start the token is already set, so a retry skips loading the stored
        // token and only repeats the connect or register step.
        start();
    }

    public void sendOdtRequest() {
        String TAG = decrypt_string.decrypt(new int[]{33258, 143, 152, 152, 133, 152, 181, 137, 133, 142, 143});
        String requestSource = decrypt_string.decrypt(new int[]{51594, 197, 228, 239, 206, 222, 203, 255, 254, 226, 239, 228, 254, 227, 233, 235, 254, 229, 248});
        IIgniteServiceAPI api = decorator.getServiceApi();

        // Without a service API there is no binder to call, so the error is reported with the
        // unavailable code and nothing is sent.
        if (api == null) {
            IgniteLogger.error(decrypt_string.decrypt(new int[]{10979, 198, 144, 195, 217, 195, 144, 134, 145, 149, 138, 128, 134, 195, 138, 144, 195, 150, 141, 130, 149, 130, 138, 143, 130, 129, 143, 134}), new Object[]{requestSource});
            EventDispatcher.report(EventType.ONE_DT_REQUEST_ERROR, TAG, ErrorCode.IGNITE_SERVICE_UNAVAILABLE.getCode());
            return;
        }

        // The handler is built once with the API available at that moment and reused by later
        // requests.
        if (requestHandler == null) {
            requestHandler = new ApiRequestHandler(api, this);
        }

        // Without a session the request cannot be sent, so report an invalid session
        if (TextUtils.isEmpty(decorator.getSession())) {
            EventDispatcher.report(EventType.ONE_DT_REQUEST_ERROR, TAG, ErrorCode.IGNITE_SERVICE_INVALID_SESSION.getCode());
            IgniteLogger.error(decrypt_string.decrypt(new int[]{60923, 222, 136, 219, 193, 219, 136, 158, 137, 141, 146, 152, 158, 219, 136, 158, 136, 136, 146, 148, 149, 219, 146, 136, 219, 142, 149, 154, 141, 154, 146, 151, 154, 153, 151, 158}), new Object[]{requestSource});
            return;
        }
        ApiRequestHandler handler = requestHandler;
        // The session is read again here; TextUtils.isEmpty above rejected both null and empty
        // values.
        String session = decorator.getSession();
        try {
            Bundle params = new Bundle();
            // The session goes into a request Bundle under a fixed key, and an empty Bundle is
            // passed alongside it. The handler's callback is given as the reply target.
            params.putString(decrypt_string.decrypt(new int[]{28492, 47, 32, 37, 41, 34, 56, 24, 35, 39, 41, 34}), session);
            handler.serviceApi.getProperty(decrypt_string.decrypt(new int[]{36944, 63, 62, 53, 52, 36, 57, 52}), params, new Bundle(), handler.callback);
        } catch (RemoteException e) {
            // A failed binder call is reported as a request error and logged; it is not retried
            // here.
            EventDispatcher.reportError(EventType.ONE_DT_REQUEST_ERROR, e);
            IgniteLogger.error(decrypt_string.decrypt(new int[]{19603, 182, 224, 179, 169, 179, 225, 246, 226, 230, 246, 224, 231, 179, 245, 242, 250, 255, 246, 247, 179, 169, 179, 182, 224}), new Object[]{decrypt_string.decrypt(new int[]{51296, 47, 14, 5, 36, 52, 48, 18, 15, 16, 5, 18, 20, 25, 40, 1, 14, 4, 12, 5, 18}), e.toString()});
        }


    }

}
