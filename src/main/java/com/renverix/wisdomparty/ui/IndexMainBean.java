/*
 * One bean type describes several levels of a home-page response. At one level it is a column,
 * with an id, title, code and ad settings. At another it is a content item, with an id, type,
 * title, URL and image. The nested banner, baseBean, column, wheel and content_set are themselves
 * IndexMainBean. Which fields are filled depends on the level, so any of them may be null.
 * AvdsBean holds one ad's title, link and image.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;
import java.util.List;

public class IndexMainBean implements Serializable {

    /**
     * A boxed Integer, so an absent value stays null. Unboxing it into an int without a null check
     * throws NullPointerException.
     */
    public Integer show_advs;
    public AvdsBean advs;

    public String column_id;
    public String column_title;
    public String column_code;
    /**
     * Nesting the same type lets one class hold a tree of any depth. Every nested object carries
     * all fields, and most of them are left null.
     */
    private IndexMainBean banner;
    private IndexMainBean baseBean;
    private List<IndexMainBean> column;
    private List<IndexMainBean> wheel;

    private List<IndexMainBean> content_set;
    public String content_id;
    /**
     * Also boxed, and null when the item leaves it out.
     */
    public Integer content_type;
    public String content_title;
    public String content_url;
    public String img;

    public IndexMainBean getBanner() {
        return banner;
    }

    public void setBanner(IndexMainBean banner) {
        this.banner = banner;
    }

    public String getColumn_code() {
        return column_code;
    }

    public void setColumn_code(String column_code) {
        this.column_code = column_code;
    }

    public AvdsBean getAdvs() {
        return advs;
    }

    public void setAdvs(AvdsBean advs) {
        this.advs = advs;
    }

    public Integer getShow_advs() {
        return show_advs;
    }

    public void setShow_advs(Integer show_advs) {
        this.show_advs = show_advs;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public IndexMainBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(IndexMainBean baseBean) {
        this.baseBean = baseBean;
    }

    public List<IndexMainBean> getColumn() {
        return column;
    }

    public void setColumn(List<IndexMainBean> column) {
        this.column = column;
    }

    public List<IndexMainBean> getWheel() {
        return wheel;
    }

    public void setWheel(List<IndexMainBean> wheel) {
        this.wheel = wheel;
    }

    public List<IndexMainBean> getContent_set() {
        return content_set;
    }

    public void setContent_set(List<IndexMainBean> content_set) {
        this.content_set = content_set;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public Integer getContent_type() {
        return content_type;
    }

    public void setContent_type(Integer content_type) {
        this.content_type = content_type;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getColumn_title() {
        return column_title;
    }

    public void setColumn_title(String column_title) {
        this.column_title = column_title;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * IndexMainBean. When that reference is set, Java serialization of an AvdsBean writes the
     * enclosing object as well.
     */
    public class AvdsBean implements Serializable{
        public String advs_title;
        public String advs_link;
        public String advs_img;

        public String getAdvs_title() {
            return advs_title;
        }

        public void setAdvs_title(String advs_title) {
            this.advs_title = advs_title;
        }

        public String getAdvs_link() {
            return advs_link;
        }

        public void setAdvs_link(String advs_link) {
            this.advs_link = advs_link;
        }

        public String getAdvs_img() {
            return advs_img;
        }

        public void setAdvs_img(String advs_img) {
            this.advs_img = advs_img;
        }
    }
}
