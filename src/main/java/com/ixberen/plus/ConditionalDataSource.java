package com.ixberen.plus;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

// DataSource que elige la factory según la URL: para .m3u8 y .ts usa la factory HLS,
// para el resto usa la factory por defecto
public final class ConditionalDataSource implements DataSource {
    // Indica si es un stream HLS (.m3u8 o .ts)
    public boolean isHlsStream = false;
    
    // DataSource que se está usando actualmente
    public HttpDataSource upstream;
    
    // Factory de la que se obtienen los DataSource
    public final ConditionalHttpDataSourceFactory factory;

    // Constructor que guarda referencia al factory
    public ConditionalDataSource(ConditionalHttpDataSourceFactory factory) {
        this.factory = factory;
    }

    // Función que lee del stream
    // Simplemente delega al upstream que fue preparado en open()
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSource.HttpDataSourceException {
        if (upstream == null) {
            throw new IllegalStateException("DataSource not open");
        }
        return upstream.read(buffer, offset, readLength);
    }

    // Función que devuelve la URI actual del stream
    // Delega al upstream si existe
    @Override
    public Uri getUri() {
        return upstream != null ? upstream.getUri() : null;
    }

    // Función que cierra el stream y libera recursos
    // Cierra el upstream si existe y lo pone en null
    @Override
    public void close() throws HttpDataSource.HttpDataSourceException {
        if (upstream != null) {
            upstream.close();
            upstream = null;
        }
    }

    // Función que agrega un listener para monitorear el transfer
    // Delega al upstream si existe
    @Override
    public void addTransferListener(TransferListener transferListener) {
        if (upstream != null) {
            upstream.addTransferListener(transferListener);
        }
    }

    // Función principal que inicia la apertura del stream
    // Detecta si es un stream HLS y crea el DataSource correcto
    // Sigue hasta 5 redirecciones obtenidas de las respuestas de error
    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // Detecta si es un stream HLS basándose en la extensión de la ruta de la URL, sin la query
        String path = String.valueOf(dataSpec.uri.getPath());
        isHlsStream = path.toLowerCase().endsWith(".m3u8") || path.toLowerCase().endsWith(".ts");

        // Si es HLS y la factory aún no está inicializada, la inicializa
        if (isHlsStream && !ConditionalHttpDataSourceFactory.isInitialized()) {
            ConditionalHttpDataSourceFactory.initialize();
        }

        // Obtiene el DataSource apropiado según el tipo de stream:
        // - Si es HLS: usa la factory HLS
        // - En otro caso: usa la factory por defecto
        if (isHlsStream) {
            upstream = ConditionalHttpDataSourceFactory.getHlsDataSourceFactory(factory).createDataSource();
        } else {
            upstream = ConditionalHttpDataSourceFactory.getDefaultDataSourceFactory(factory).createDataSource();
        }

        // Variables para el manejo de reintentos
        int redirectAttempts = 0;        // Contador de intentos
        DataSpec currentDataSpec = dataSpec; // DataSpec actual
        final int MAX_REDIRECTS = 5;     // Máximo número de redirects a seguir

        // Bucle que intenta abrir el stream hasta MAX_REDIRECTS veces
        while (true) {
            try {
                // Intenta abrir el stream y devuelve el tamaño del contenido
                return upstream.open(currentDataSpec);
            } catch (HttpDataSource.InvalidResponseCodeException e) {
                // Si el código de respuesta indica redirección y no excedió el máximo de intentos
                if (ConditionalHttpDataSourceFactory.isRedirectCode(e.responseCode) && redirectAttempts < MAX_REDIRECTS) {
                    // Intenta extraer la nueva URL de la respuesta de error
                    String newUrl = ConditionalHttpDataSourceFactory.getRedirectUrl(e.headerFields);
                    if (newUrl != null) {
                        redirectAttempts++;
                        try {
                            // Intenta cerrar el stream actual
                            upstream.close();
                        } catch (Exception ignored) {}
                        // Crea nuevo DataSource para siguiente intento
                        upstream = (isHlsStream ? ConditionalHttpDataSourceFactory.getHlsDataSourceFactory(factory)
                                : ConditionalHttpDataSourceFactory.getDefaultDataSourceFactory(factory)).createDataSource();
                        // Actualiza la URL para el siguiente intento
                        currentDataSpec = new DataSpec(Uri.parse(newUrl));
                        continue;
                    }
                }
                // Si no pudo manejar el error, lo propaga
                throw e;
            }
        }
    }
}
