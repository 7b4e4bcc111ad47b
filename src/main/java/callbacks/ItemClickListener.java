package callbacks;

/** Told the position of a clicked SearchEntry card (MultiModeAdapter mode 1). */
public interface ItemClickListener {

    void onItemClick(int position);
}
