/*
 * Orders preview sizes by the strategy's score against one fixed target, highest score first.
 */
package c.c.a.preview;

import com.journeyapps.barcodescanner.Size;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator<Size> {

    public final PreviewSizeStrategy strategy;

    public final Size target;


    public PreviewSizeComparator(PreviewSizeStrategy strategy, Size target) {
        this.strategy = strategy;
        this.target = target;
    }

    @Override
    public int compare(Size a, Size b) {
        float aScore = strategy.score(a, target);
        float bScore = strategy.score(b, target);

        // The arguments are swapped so that sorting is descending.
        return Float.compare(bScore, aScore);
    }
}
