package com.ixberen.plus;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Adaptador personalizado para mostrar series y manejar sus interacciones
public final class SeriesItemAdapter
        extends SeriesListAdapterVertical {
    
    // Referencia a la actividad donde se muestra esta lista
    public final SeriesVertical vertical;
    // Mantiene una referencia directa a la List de series para un acceso más directo
    public final List seriesItems = this.getSeriesList();

    // Constructor que inicializa el adaptador con la lista de series y la actividad
    public SeriesItemAdapter(SeriesVertical vertical, ArrayList seriesList) {
        super(seriesList, new DispatchHelper(0));
        this.vertical = vertical;
    }

    // Adjunta un click listener a una vista y a todas sus vistas hijas de manera recursiva
    public static void attachClickListener(View view, MultiActionClickListener listener) {
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachClickListener(group.getChildAt(i), listener);
            }
        }
    }

    // Se ejecuta cuando una serie recibe el foco
    @Override
    public final void onViewFocusChanged(SeriesItem series) {
        SeriesVertical.updateHeroFromSeries(this.vertical, series);
    }

    // Configura cada elemento de la serie
    @Override
    public final void onBindViewHolder(VerticalSeriesViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        
        // Crea un listener para cada elemento y lo adjunta a todas sus vistas
        MultiActionClickListener listener = 
            new MultiActionClickListener(this, holder, 4);
        attachClickListener(holder.itemView, listener);
    }
}
