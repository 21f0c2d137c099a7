package app.parcel;

import util.Checks;

/**
 * Runs one config action chosen by type, and every branch first calls ensureReady on the owner's
 * core.
 */
public final class DispatchTask implements Runnable {
    public final int type;
    public final ConsentOwner owner;
    public final AppConfig config;

    public DispatchTask(ConsentOwner consentOwner, AppConfig appConfig, int i) {
        this.type = i;
        this.owner = consentOwner;
        this.config = appConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                ConsentOwner consentOwner = this.owner;
                consentOwner.core.ensureReady();
                AppConfig appConfig = this.config;
                consentOwner.core.applyConfig(appConfig);
                return;
            }
            case 1: {
                ConsentOwner consentOwner = this.owner;
                consentOwner.core.ensureReady();
                ServiceCore core = consentOwner.core;
                // Types 1 and 2 must run on the worker thread after start, and the package name
                // goes through Checks.requireText before any handling.
                core.worker().assertOnThread();
                core.checkStarted();
                AppConfig appConfig = this.config;
                Checks.requireText(appConfig.packageName);
                core.handleConfig(appConfig);
                return;
            }
            case 2: {
                ConsentOwner consentOwner = this.owner;
                consentOwner.core.ensureReady();
                ServiceCore core = consentOwner.core;
                core.worker().assertOnThread();
                core.checkStarted();
                AppConfig appConfig = this.config;
                Checks.requireText(appConfig.packageName);
                ConsentSettings consent = ConsentSettings.parse(100, appConfig.consent);
                String packageName = appConfig.packageName;
                // This is read before setConsent, so the comparison below sees the old settings.
                ConsentSettings previous = core.getConsent(packageName);
                core.logger().messages.log(packageName, consent, "Setting consent, package, consent");
                core.setConsent(packageName, consent);
                // Only the consent types present in the new settings are compared, and the config
                // is reapplied only when one of them changed.
                if (consent.differsFrom(previous, (ConsentType[]) consent.settings.keySet().toArray(new ConsentType[0]))) {
                    core.applyConfig(appConfig);
                    return;
                }
                return;
            }
            // Any type other than 0 to 2 processes the config.
            default: {
                ConsentOwner consentOwner = this.owner;
                consentOwner.core.ensureReady();
                AppConfig appConfig = this.config;
                consentOwner.core.processConfig(appConfig);
                return;
            }
        }
    }
}
