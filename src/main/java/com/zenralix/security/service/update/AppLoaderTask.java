package com.zenralix.security.service.update;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Loads records with loadAll, turns each into items with createItems and passes every item to
 * filterItem, all off the main thread. publishResults then runs on the main thread with true, or
 * reset runs if the task was cancelled.
 */
public abstract class AppLoaderTask extends AsyncTask<Void, Void, Boolean> {
    protected UpdateMonitor holder;
    protected Context context;

    public AppLoaderTask(UpdateMonitor holder) {
        this.holder = holder;
        context = holder.getContext();
    }

    public abstract List loadAll();

    public abstract Collection createItems(Object record);

    public boolean filterItem(LoaderItem item) {
        return true;
    }

    public abstract void reset();

    protected void publishResults(Boolean result) {
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        for (Iterator it = loadAll().iterator(); it.hasNext();) {
            if (isCancelled()) {
                return Boolean.FALSE;
            }
            for (Iterator items = createItems(it.next()).iterator(); items.hasNext();) {
                filterItem((LoaderItem) items.next());
            }
        }
        return Boolean.TRUE;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        publishResults(result);
    }

    @Override
    protected final void onCancelled() {
        reset();
    }
}
