package com.ixberen.plus;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

// Callback de cambio de página: según el tipo actualiza la vista de películas
// o de series, o reenvía los eventos a una lista de callbacks
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    // Tipo de notificación que manejará esta instancia
    public final int type;
    // Actividad a actualizar, o lista de callbacks cuando el tipo es 2
    public final Object target;

    // Constructor que asocia el dispatcher a una actividad con el tipo indicado
    public CallbackDispatcher(AppCompatActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    // Notifica a los listeners sobre cambios en el estado de desplazamiento
    @Override
    public void onPageScrollStateChanged(int desplazamientoActual) {
        switch (this.type) {
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(desplazamientoActual);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    // Notifica a los listeners sobre el progreso de un desplazamiento
    // Informa la página actual, el progreso del desplazamiento
    // y cuántos píxeles se han desplazado
    @Override
    public void onPageScrolled(int paginaActual, float progresoDesplazamiento, int desplazamientoPixeles) {
        switch (this.type) {
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(paginaActual, progresoDesplazamiento, desplazamientoPixeles);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    // Notifica cuando se selecciona una nueva página
    // Por ejemplo, cuando el usuario se desplaza.
    @Override
    public final void onPageSelected(int paginaSeleccionada) {
        switch (this.type) {
            case 0:
                if (paginaSeleccionada >= 0) {
                    PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) target;
                    if (paginaSeleccionada < peliSeriesVertical.featured.size()) {
                        peliSeriesVertical.showMovie(peliSeriesVertical.featured.get(paginaSeleccionada));
                    }
                }
                return;
            case 1:
                if (paginaSeleccionada >= 0) {
                    SeriesVertical seriesVertical = (SeriesVertical) target;
                    if (paginaSeleccionada < SeriesVertical.getRecomendadosList(seriesVertical).size()) {
                        SeriesVertical.updateHeroFromSeries(seriesVertical, (SeriesItem) SeriesVertical.getRecomendadosList(seriesVertical).get(paginaSeleccionada));
                    }
                }
                return;
            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageSelected(paginaSeleccionada);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    // Constructor que crea un dispatcher con una lista vacía de callbacks
    public CallbackDispatcher() {
        super();
        type = 2;
        target = new ArrayList(3);
    }
}
