package reward.video.impl.delegate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Type token: an anonymous subclass keeps its type argument (RewardVideoAd.typeToken holds the ad data type). */
public abstract class TypeHolder<T> {

    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
