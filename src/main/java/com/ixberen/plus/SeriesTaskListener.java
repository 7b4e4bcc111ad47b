/*
 * Forwards a finished Google Play services Task, together with the owning SeriesVertical, to
 * SeriesVertical.dispatchRemoteConfig.
 */
package com.ixberen.plus;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SeriesTaskListener implements OnCompleteListener, RecommendedClickListener {
    public final SeriesVertical owner;

    public SeriesTaskListener(SeriesVertical owner)  {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
         SeriesVertical.dispatchRemoteConfig(owner, task);
    }

}
