package com.ixberen.plus;

import android.content.pm.ActivityInfo;
import android.view.View;

// Clase que maneja los eventos de clic de los botones de control del reproductor
public final class PlayerClickListener implements View.OnClickListener {
    // Define qué tipo de acción debe realizar según el botón pulsado:
    // 0 - Botón de reintento (actionButton)
    // 1 - Botón de pantalla completa
    public final int action;
    
    // Referencia a la actividad Player que contiene estos botones
    public final Player2 player;

    // Crea un nuevo listener para manejar clics en los botones de control
    public PlayerClickListener(Player2 playerInstance, 
                              int accion) {
        this.action = accion;
        this.player = playerInstance;
    }

    // Se ejecuta cuando se hace clic en cualquier botón del reproductor
    // Según qué botón se pulse, ejecuta la acción correspondiente:
    // - Botón de reintento: oculta el botón, muestra el progreso y recarga la página
    // - Botón de pantalla completa: cambia orientación y UI
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Player2 retryPlayer = this.player;
                retryPlayer.actionButton.setVisibility(View.GONE);
                retryPlayer.progressBar.setVisibility(View.VISIBLE);
                retryPlayer.webView.reload();
                break;
            default:
                Player2 fullscreenPlayer = this.player;
                boolean fullscreen = fullscreenPlayer.fullscreen;
                fullscreenPlayer.fullscreen = !fullscreen;
                if (!fullscreen) {
                    fullscreenPlayer.getWindow().getDecorView()
                            .setSystemUiVisibility(5894);
                    fullscreenPlayer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    fullscreenPlayer.getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    fullscreenPlayer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                break;
        }
    }
}
