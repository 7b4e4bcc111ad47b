package com.ixberen.plus;

import android.content.DialogInterface;

// Clase que maneja los clics en los botones de los diálogos de EpisodeItemVertical
// Implementa la interfaz OnClickListener para responder a los clics en los botones de los diálogos
public final class EpisodeDialogButtonListener implements DialogInterface.OnClickListener {
    
    // Define qué acción debe realizar este listener
    public final int dialogAction;

    // Crea un nuevo listener para manejar las acciones de los diálogos
    public EpisodeDialogButtonListener(int action) {
        this.dialogAction = action;
    }

    // Se ejecuta cuando el usuario hace clic en un botón del diálogo
    // Según el valor de dialogAction, ejecuta diferentes acciones
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.dialogAction) {
            case 0:
                EpisodeItemVertical.dismissLogout(dialog, which);
                return;
            default:
                EpisodeItemVertical.dismissUpdate(dialog, which);
                return;
        }
    }
}
