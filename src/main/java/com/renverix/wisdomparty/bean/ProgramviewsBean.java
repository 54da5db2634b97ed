/*
 * Holds counts of favorites, stars and shares, plus the is_favorite and is_star flags. All five
 * are plain ints, each with a getter and a setter, and the class does no checking or derived
 * calculation.
 */
package com.renverix.wisdomparty.bean;

public class ProgramviewsBean {

    private int favorite_num;
    private int star_num;
    private int share_num;
    /**
     * The flags are ints as well; nothing in this class gives any meaning to particular values.
     */
    private int is_favorite;
    private int is_star;

    public int getFavorite_num() {
        return favorite_num;
    }

    public void setFavorite_num(int favorite_num) {
        this.favorite_num = favorite_num;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }
}
