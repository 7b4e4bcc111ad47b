package com.ixberen.plus;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

// Adaptador que muestra las imágenes de una lista de películas
// Gestiona la creación y actualización de las vistas de cada película
public final class MovieAdapter extends RecyclerView.Adapter {
    // Actividad que contiene el adaptador
    public final PeliSeriesNetflixActivity activity;
    
    // Lista de películas a mostrar
    public final ArrayList items;
    
    // Título recibido en el constructor
    public final String title;

    // Constructor que guarda la referencia a la actividad, las películas y el título
    public MovieAdapter(PeliSeriesNetflixActivity activity, ArrayList items, String title) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    // Función que devuelve el total de películas en la lista
    // Se usa para saber cuántas vistas necesitamos crear
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Función que actualiza los datos de una vista de película existente
    // Carga la imagen de la película usando Glide
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VerticalItemViewHolder viewHolder = (VerticalItemViewHolder) holder;
        MovieItem item = (MovieItem) items.get(position);
        
        // Determina la URL de la imagen a mostrar
        // Usa el icono si no está vacío, de lo contrario usa el icono horizontal
        String imageUrl = TextUtils.isEmpty(item.getIcono()) ? 
            item.getIconoHorizontal() : item.getIcono();

        // Usa Glide para cargar la imagen de la película
        RequestBuilder request = Glide.with(viewHolder.itemView.getContext())
            .load(imageUrl)
            .placeholder(android.R.drawable.ic_menu_gallery);

        // Carga la imagen en el ImageView
        request.into(viewHolder.imageView);
    }

    // Función que crea una nueva vista de película
    // Crea y configura el layout para una nueva vista de película
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Crea la nueva vista usando el LayoutInflater de la actividad
        View view = activity.getLayoutInflater().inflate(R.layout.activity_vertical_item, parent, false);
        
        // Devuelve un nuevo ViewHolder con la vista creada
        return new VerticalItemViewHolder(this, view);
    }
}
