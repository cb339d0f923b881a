/*
 * Bridges Google's User Messaging Platform consent flow to Haxe. init stores the Haxe callback and
 * the testing flag, then starts a consent information update. When that update succeeds,
 * showConsentForm loads the consent form on the UI thread and shows it if one is required. Each
 * outcome goes back as one of the string constants below, through addEvent, which posts it to the
 * Haxe object's callbackEvent method.
 */
package evtevan;

import android.provider.Settings;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class EvteVan extends Extension {
    public static final String TAG = "UMP";
    public static final String CAN_REQUEST_FALSE = "CAN_REQUEST_FALSE";
    public static final String CAN_REQUEST_TRUE = "CAN_REQUEST_TRUE";
    public static final String OPTIONS_REQUIRED_FALSE = "OPTIONS_REQUIRED_FALSE";
    public static final String OPTIONS_REQUIRED_TRUE = "OPTIONS_REQUIRED_TRUE";
    public static final String CONSENT_UPDATE_SUCESS = "CONSENT_UPDATE_SUCESS";
    public static final String CONSENT_UPDATE_FAIL = "CONSENT_UPDATE_FAIL";

    /**
     * Set by init; until then addEvent drops every event.
     */
    private static HaxeObject _callback;
    private static boolean _testing;

    /**
     * Must run before any event can reach Haxe, since it sets the callback; it also triggers the
     * first consent update.
     */
    public static void init(final HaxeObject hxObj, boolean isTesting) {
        _callback = hxObj;
        _testing = isTesting;
        requestConsentInfoUpdate();
    }

    public static void requestConsentInfoUpdate() {
        ConsentRequestParameters params = null;
        // Testing registers this device by the uppercase hex MD5 of its Android ID and forces the
        // EEA debug geography, so the form shows as it would for EEA users.
        if (_testing) {
            String id = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String testDeviceIdHashed = md5(id).toUpperCase();

            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(mainActivity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(testDeviceIdHashed).build();
            params = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();
        } else {
            // Outside testing, requests declare the user as not under the age of consent and carry
            // no debug settings.
            params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
        // The update completes asynchronously: success leads to showConsentForm, while failure
        // only logs the error and sends CONSENT_UPDATE_FAIL.
        consentInformation.requestConsentInfoUpdate(
                mainActivity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        showConsentForm();
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                        addEvent(CONSENT_UPDATE_FAIL);
                    }
                });

        // These run right after the request is started, not after it completes, so they report the
        // consent state already stored; fresh values follow once the form is dismissed.
        sendCanRequestAds();
        sendIsPrivacyOptionsRequired();
    }

    public static void showConsentForm() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                // A form error is only logged; the two state events and
                                // CONSENT_UPDATE_SUCESS are still sent, so Haxe gets the same
                                // three events either way.
                                if (formError != null) {
                                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }

                                sendCanRequestAds();
                                sendIsPrivacyOptionsRequired();

                                addEvent(CONSENT_UPDATE_SUCESS);
                            }

                        }
                );
            }
        });

    }

    /**
     * Reads stored consent state only and never prompts the user.
     */
    public static void sendCanRequestAds() {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
        if (consentInformation.canRequestAds()) {
            addEvent(CAN_REQUEST_TRUE);
        }
        else {
            addEvent(CAN_REQUEST_FALSE);
        }
    }

    /**
     * Only status REQUIRED maps to OPTIONS_REQUIRED_TRUE; any other status, including unknown,
     * gives OPTIONS_REQUIRED_FALSE.
     */
    public static void sendIsPrivacyOptionsRequired() {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
        if (consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            addEvent(OPTIONS_REQUIRED_TRUE);
        }
        else {
            addEvent(OPTIONS_REQUIRED_FALSE);
        }
    }

    /**
     * Lets the user change consent later; dismissal sends the same event sequence as
     * showConsentForm.
     */
    public static void showPrivacyOptionsForm() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.showPrivacyOptionsForm(mainActivity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                if (formError != null) {
                                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                                sendCanRequestAds();
                                sendIsPrivacyOptionsRequired();

                                addEvent(CONSENT_UPDATE_SUCESS);
                            }
                        }
                );
            }
        });
    }

    public static void reset() {
        UserMessagingPlatform.getConsentInformation(mainActivity).reset();
    }

    /**
     * Posting to Extension.callbackHandler runs the Haxe call on that handler's thread instead of
     * the UMP listener's thread.
     */
    private static void addEvent(final String eventId) {
        if (_callback == null) {
            return;
        }

        Extension.callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                _callback.call1("callbackEvent", eventId);
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 digest, left-padded to 32 characters.
     */
    private static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes(), 0, s.length());
            // Signum 1 reads the digest as positive, and toString(16) drops leading zeros: a
            // digest whose first byte is 0x0a yields 31 hex digits.
            String md5 = new BigInteger(1, digest.digest()).toString(16);
            if (md5.length() < 32) {
                // For a 31-digit result, substring(31) supplies the single missing '0', giving 32.
                md5 = "00000000000000000000000000000000".substring(md5.length()) + md5;
            }

            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
