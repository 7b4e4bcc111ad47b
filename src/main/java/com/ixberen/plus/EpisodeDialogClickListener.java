package com.ixberen.plus;

import android.content.DialogInterface;

// Clase que maneja los clics en los botones de los diálogos de EpisodeItemVertical
public final class EpisodeDialogClickListener implements DialogInterface.OnClickListener {
    
    // Referencia a la actividad que muestra los diálogos
    public final EpisodeItemVertical activity;
    
    // Define qué acción ejecuta este listener
    public final int action;

    // Crea un nuevo listener asociado a una actividad específica y un tipo de acción
    public EpisodeDialogClickListener(EpisodeItemVertical activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Cuando se hace clic en un botón del diálogo
    // Redirige al método correspondiente según el tipo de acción
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                EpisodeItemVertical.confirmLogout(this.activity, dialog, which);
                return;
            default:
                EpisodeItemVertical.exitApp(this.activity, dialog, which);
                return;
        }
    }
}
