package cn.com.talletia.android.app.common.helper;

import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

/**
 * View helpers shared by the base activities.
 */
public class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Animates the children of viewGroup with the animation animResId when it next lays them out.
     *
     * @param order LayoutAnimationController.ORDER_NORMAL (0), ORDER_REVERSE or ORDER_RANDOM
     * @param delay the delay between two children, as a fraction of the animation's duration
     */
    public static void setLayoutAnimation(ViewGroup viewGroup, int animResId, int order, float delay) {
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(viewGroup.getContext(), animResId), delay);
        controller.setOrder(order);
        viewGroup.setLayoutAnimation(controller);
    }
}
