/*
 * Gson fills it from server JSON, reading only the @Expose fields under the keys id, name, image,
 * preview and text. The getters and setters only store and return values.
 */
package mall.com.ua.thefrenchboulevard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A news item or a shop, as the server sends it and as it is stored locally.
 */
public class Content {

    /**
     * Stays 0 when the JSON has no id key.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * JSON key "image" fills mainImageLink and "preview" fills previewImageLink. Both hold links
     * as strings, not image data.
     */
    @Expose
    @SerializedName("image")
    private String mainImageLink;
    @Expose
    @SerializedName("preview")
    private String previewImageLink;
    @Expose
    @SerializedName("text")
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImageLink() {
        return mainImageLink;
    }

    public void setMainImageLink(String mainImageLink) {
        this.mainImageLink = mainImageLink;
    }

    public String getPreviewImageLink() {
        return previewImageLink;
    }

    public void setPreviewImageLink(String previewImageLink) {
        this.previewImageLink = previewImageLink;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
