package cn.com.talletia.android.pwmodify.listener;

/**
 * The interface Pop item click listener.
 */
public interface PopItemClickListener {
    /**
     * Listener.
     *
     * @param position the position
     */
    void listener(int position);
}
