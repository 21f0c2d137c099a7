/*
 * Runs one of four config actions on owner.core, chosen by type: 0 applies the config, 1 hands it
 * to handleConfig, 2 updates the package's consent, and any other value processes it. Every branch
 * calls ensureReady first. Branches 1 and 2 also assert the worker thread, check the started state
 * and pass packageName to Checks.requireText before acting.
 */
package app.parcel;

import util.Checks;

public final class DispatchTask implements Runnable {
    public final int type;
    public final ConsentOwner owner;
    public final AppConfig config;

    public DispatchTask(ConsentOwner owner, AppConfig config, int type) {
        this.type = type;
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                owner.core.ensureReady();
                owner.core.applyConfig(config);
                return;
            }
            case 1: {
                owner.core.ensureReady();
                ServiceCore core = owner.core;
                core.worker().assertOnThread();
                core.checkStarted();
                Checks.requireText(config.packageName);
                core.handleConfig(config);
                return;
            }
            case 2: {
                owner.core.ensureReady();
                ServiceCore core = owner.core;
                core.worker().assertOnThread();
                core.checkStarted();
                Checks.requireText(config.packageName);
                ConsentSettings consent = ConsentSettings.parse(100, config.consent);
                String packageName = config.packageName;
                // Read before setConsent so that the comparison below sees the old settings.
                ConsentSettings previous = core.getConsent(packageName);
                core.logger().messages.log(packageName, consent, "Setting consent, package, consent");
                core.setConsent(packageName, consent);
                // The config is reapplied only when the new settings differ from the stored ones
                // over the consent types the new settings contain. Types absent from the new
                // string are not compared.
                if (consent.differsFrom(previous, consent.settings.keySet().toArray(new ConsentType[0]))) {
                    core.applyConfig(config);
                }
                return;
            }
            default: {
                owner.core.ensureReady();
                owner.core.processConfig(config);
                return;
            }
        }
    }
}
