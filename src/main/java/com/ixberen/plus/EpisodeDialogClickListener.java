package com.ixberen.plus;

import android.content.DialogInterface;

// Clase que maneja los clics en los botones de los diálogos de EpisodeItemVertical
public final class EpisodeDialogClickListener implements DialogInterface.OnClickListener {
    
    // Referencia a la actividad que muestra los diálogos
    public final EpisodeItemVertical episodeView;
    
    // Define qué acción ejecuta este listener
    public final int which;

    // Crea un nuevo listener asociado a una actividad específica y un tipo de acción
    public EpisodeDialogClickListener(EpisodeItemVertical episodeActivity, int dialogId) {
        this.which = dialogId;
        this.episodeView = episodeActivity;
    }

    // Cuando se hace clic en un botón del diálogo
    // Redirige al método correspondiente según el tipo de acción
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (this.which) {
            case 0:
                EpisodeItemVertical.confirmLogout(this.episodeView, dialog, button);
                return;
            default:
                EpisodeItemVertical.exitApp(this.episodeView, dialog, button);
                return;
        }
    }
}
