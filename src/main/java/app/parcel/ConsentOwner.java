/*
 * post returns at once. The worker's single thread then runs the queued tasks one at a time in
 * posting order, so tasks posted from here never overlap.
 */
package app.parcel;

/** Starts the config tasks: each runs as a DispatchTask on the core's worker. */
public final class ConsentOwner {
    public final ServiceCore core;

    public ConsentOwner(ServiceCore core) {
        this.core = core;
    }

    /** Posts the task of the given type (see DispatchTask) for config on the worker. */
    public void post(AppConfig config, int type) {
        core.worker().post(new DispatchTask(this, config, type));
    }
}
