package unnamed;

/**
 * A Learn post's title as its JSON gives it: text, colour and size.
 */
public final class TextValueHolder {
    private String textColor;
    private Integer textSize;
    private String textValue;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
