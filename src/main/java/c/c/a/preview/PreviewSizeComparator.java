package c.c.a.preview;

import c.c.a.o;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator<o> {

    public final PreviewSizeStrategy strategy;

    public final o target;


    public PreviewSizeComparator(PreviewSizeStrategy strategy, o target) {
        this.strategy = strategy;
        this.target = target;
    }

    @Override
    public int compare(o a, o b) {
        float aScore = strategy.score(a, target);
        float bScore = strategy.score(b, target);

        return Float.compare(bScore, aScore);
    }
}
