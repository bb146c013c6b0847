/*
 * Lottie content that maps one ShapeData to another through transformPath.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface PathTransformer extends Content {


    ShapeData transformPath(ShapeData baseData);
}
