package com.ixberen.plus;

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
                Player2 player0 = this.player;
                player0.actionButton.setVisibility(8);
                player0.progressBar.setVisibility(0);
                player0.webView.reload();
                break;
            default:
                Player2 player1 = this.player;
                boolean fullscreen = player1.fullscreen;
                player1.fullscreen = !fullscreen;
                if (!fullscreen) {
                    player1.getWindow().getDecorView()
                            .setSystemUiVisibility(5894);
                    player1.setRequestedOrientation(0);
                } else {
                    player1.getWindow().getDecorView()
                            .setSystemUiVisibility(0);
                    player1.setRequestedOrientation(-1);
                }
                break;
        }
    }
}
