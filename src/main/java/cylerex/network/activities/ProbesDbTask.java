package cylerex.network.activities;

import android.app.Activity;

import cylerex.network.Utils.DatabaseLoadTask;

/**
 * Loads probes.db after nic.db, then calls checkServicesDb whether the load completes or is
 * cancelled.
 */
class ProbesDbTask extends DatabaseLoadTask {
	final SplashActivity splashActivity;

	public ProbesDbTask(final SplashActivity activity) {
		super(activity, "probes.db", "probes", "regex", 298);
		splashActivity = activity;
	}

	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		final Activity activity = activityRef.get();

		// Called on the strongly held splashActivity. The context argument is null if the weak
		// reference has been cleared.
		splashActivity.checkServicesDb(activity);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		final Activity activity = activityRef.get();
		splashActivity.checkServicesDb(activity);
	}

}
