package com.ixberen.plus;

import android.view.View;

import app.sync.dispatch.FocusFollowUpTask;

// Runnable para restaurar el foco a la posición guardada.
public final class FocusRestoreRunnable implements Runnable {

    public final PlayerActivity activity;
    public final int position;
    public final int retryPosition;

    public FocusRestoreRunnable(PlayerActivity activity, int position, int retryPosition) {
        this.activity = activity; // Guarda la referencia a PlayerActivity
        this.position = position;
        this.retryPosition = retryPosition;

    }

    @Override
    public void run() {
        PlayerActivity activity = this.activity;

        // -1 means no saved position, so the lookup is skipped. That case and a view not yet laid
        // out both fall back to the same runnable. It is posted on the category list and runs
        // after that list's pending work.
        if (position != -1) {
            // Intentar obtener la vista en la posición correcta
            View targetView = activity.channelList.getLayoutManager().findViewByPosition(position);

            if (targetView != null) {
                // Vista encontrada, solicitar foco
                targetView.requestFocus();
            } else {
                // La vista aún no está disponible: se publica un runnable en la lista de categorías.
                FocusFollowUpTask retryRunnable = new FocusFollowUpTask(retryPosition, 4, activity);
                activity.categoryList.post(retryRunnable);
            }
        } else {
            FocusFollowUpTask retryRunnable = new FocusFollowUpTask(retryPosition, 4, activity);
            activity.categoryList.post(retryRunnable);
        }
    }
}
