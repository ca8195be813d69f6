package rx;

/**
 * Stand-in: the given code's name for RxJava 1's Observable. It wraps the real rx.Observable and
 * b(Subscriber) subscribes, as the given presenters call it.
 */
public class d_2<T> extends Observable<T> {

    protected d_2(OnSubscribe<T> f) {
        super(f);
    }

    /** Wraps a real Observable under the given code's name. */
    public static <T> d_2<T> from(final Observable<T> source) {
        return new d_2<T>(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    public final Subscription b(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }
}
