/*
 * Holds a required TextView and an optional TextClassifier. The nested
 * TextViewClassifierApi.resolveTextClassifier gets the TextClassificationManager from the view's
 * context and returns its classifier, or TextClassifier.NO_OP when that service is unavailable.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.util.Objects;

public final class TextClassifierHelper
{
	public TextView textView;

 	/**
 	 * The constructor does not set this, so it stays null until assigned.
 	 */
 	public TextClassifier classifier;

	public TextClassifierHelper(final TextView textView)
	{
		// A null view throws NullPointerException here, at construction.
		this.textView = Objects.requireNonNull(textView);
	}

	public static final class TextViewClassifierApi
	{
		public static TextClassifier resolveTextClassifier(TextView textView)
		{
			TextClassificationManager classificationManager = textView.getContext().getSystemService(TextClassificationManager.class);
			TextClassifier textClassifier = classificationManager != null
				? classificationManager.getTextClassifier()
				: TextClassifier.NO_OP;
			return textClassifier;
		}
	}
}
