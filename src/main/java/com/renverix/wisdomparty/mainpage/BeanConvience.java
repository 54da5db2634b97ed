/*
 * Gson model for the main page responses. It holds every section a page may use inside one
 * optional Data object, plus helpers to parse, save and reload that object. Callers check a
 * section with isValid(type), using the int constants, before reading it. getBeanConvience and
 * saveBeanConvience keep a JSON copy in MyApplication's store under a tag given by the caller.
 * BaseMainPageFragment uses that copy, tagged by category id, as its fallback when a fetch fails.
 */
package com.renverix.wisdomparty.mainpage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renverix.wisdomparty.MyApplication;

import java.io.Serializable;
import java.util.List;

public class BeanConvience implements Serializable {

    public  Data data;
    public String code;
    public String desc;

    public static class Data implements Serializable {
        public NewsType newsType;
        public NewsColumn newsColumn;
        public List<OrgList> orgList;
        public List<FunctionList> functionList;
        public List<Bianmin> bianminList;
        public List<BranchNewsList> branchNewsList;
        public List<NewsInfos> newsInfos;
        public List<NewsInfos> newsInfoList;
        public List<NewsInfoType> newsInfoType;
        /**
         * UI state flags that travel with the data and are serialized with it; isDetial starts
         * false and isExpand starts true.
         */
        public boolean isDetial = false;
        //是否展开
        public boolean isExpand = true;
    }

    public class   NewsInfos implements  Serializable {
        public String newsInfoId;
        /**
         * Defaults to an empty string rather than null when left unset.
         */
        public String bodyDigest="";
        public String imgPath;
        public String title;
        public String pushTime;
        public String name;
    }
    public static class   NewsType implements  Serializable {
        public String newsTypeId;
        public String bodyDigest="";
        public String imgPath;
        public String name;
    }

    public static class   NewsInfoType implements  Serializable {
        public String newsTypeId;
        public String bodyDigest="";
        public String imgPath;
        public String name;
        public String des;
        public String parentName;
    }


    public static class   NewsColumn implements  Serializable {
        public String newsTypeId;
        public String bodyDigest="";
        public String imgPath;
        public String name;
    }
    public static class   OrgList implements  Serializable {
        public String organizationName="";
        public String organizationId="";


    }
    public static class   FunctionList implements  Serializable {
        public String functionId;
        public String clientName;
        public String organizationId;
        public String mobImagePath;

    }
    public static class   BranchNewsList implements  Serializable {
        public String bodyDigest;
        public String title;
        public String mobImagePath;
        public String pushTime;
        public String branchNewsId;
        public String functionId;
        public String organizationId;
    }
    public static class   BianminItem implements  Serializable {
        public String name;
        public String mobImagePath;
        public String mobLink;
    }
    public static class   Bianmin implements  Serializable {
        public String name;
        public int height=0;
        public List<BianminItem> childList;
    }

    /**
     * Type keys for isValid(int); each one selects the section of data that gets checked.
     */
    public static final int NEWSINFOTYPE=0;
    public static final int NEWSINFO=1;
    public static final int NEWSTYPE=2;
    public static final int NEWSCOLUMN=3;
    public static final int NEWSINFOLIST=4;

    public static final int ORG=5;
    public static final int FUNCTIONLIST=6;
    public static final int BRANCHLIST=7;
    public static final int BIANMINLIST=8;


    /**
     * Each case reports whether the chosen section has something to show. Lists must be non-null
     * and non-empty, newsType need only be non-null, and newsColumn needs a non-empty imgPath.
     */
    public boolean isValid(int type) {
        switch (type){

        case NEWSINFOTYPE:
            return  !(data == null || data.newsInfoType == null || data.newsInfoType.size()==0);
        case NEWSINFO:
            return  !(data == null || data.newsInfos == null || data.newsInfos.size()==0);
        case NEWSTYPE:
            return  !(data == null || data.newsType == null );
        case NEWSCOLUMN:
            return  !(data == null || data.newsColumn == null || data.newsColumn.imgPath == null || data.newsColumn.imgPath.equals(""));
        case NEWSINFOLIST:
            return  !(data == null || data.newsInfoList == null || data.newsInfoList.size()==0);
        case ORG:
            return  !(data == null || data.orgList == null || data.orgList.size()==0);
        case FUNCTIONLIST:
            return  !(data == null || data.functionList == null || data.functionList.size()==0);
        case BRANCHLIST:
            return  !(data == null || data.branchNewsList == null || data.branchNewsList.size()==0);
        case BIANMINLIST:
            // This list needs at least 3 groups: with 2 groups it is invalid, with 3 it is valid.
            return  !(data == null || data.bianminList == null || data.bianminList.size()<3);
        default:
            // Unknown types require only that newsInfoType is non-null, so an empty list passes
            // here even though NEWSINFOTYPE would reject it.
            return  !(data == null || data.newsInfoType == null);
         }
    }

    public boolean isValid() {
        // Looser than isValid(NEWSINFO): an empty newsInfos list still counts as valid.
        return data != null && data.newsInfos != null;
    }


    /**
     * Reads the JSON string saved under tag. A parse exception leaves the empty instance;
     * otherwise Gson's result, including null, is returned as it is.
     */
    public static BeanConvience getBeanConvience(String tag) {
        String banner = MyApplication.getInstance().getSave(tag);
        BeanConvience userInfo = new BeanConvience();
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(banner, new TypeToken<BeanConvience>() {}.getType());
        } catch (Exception e) {

        }
        return userInfo;
    }


    public static void saveBeanConvience(BeanConvience bc, String tag) {
        Gson gson = new Gson();
        // The whole object, flags included, is serialized so that getBeanConvience can rebuild it
        // under the same tag.
        String save = gson.toJson(bc);
        MyApplication.getInstance().setSave(tag, save);
    }

    public static BeanConvience praseBeanConvience(String banner) {
        BeanConvience userInfo = new BeanConvience();
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(banner, new TypeToken<BeanConvience>() {}.getType());
        } catch (Exception e) {

        }
        // pushTime in both newsInfoList and newsInfos is cut to its first 10 characters; for
        // example, a 16-character value keeps characters 0 to 9.
        if (userInfo != null && userInfo.data != null && userInfo.data.newsInfoList != null) {
            for (int i = 0; i < userInfo.data.newsInfoList.size(); i++) {
                String pushTime = userInfo.data.newsInfoList.get(i).pushTime;
                if (pushTime != null && pushTime.length() > 10) {
                    userInfo.data.newsInfoList.get(i).pushTime = pushTime.substring(0,10);
                }

            }
        }
        if (userInfo != null && userInfo.data != null && userInfo.data.newsInfos != null) {
            for (int i = 0; i < userInfo.data.newsInfos.size(); i++) {
                String pushTime = userInfo.data.newsInfos.get(i).pushTime;
                if (pushTime != null && pushTime.length() > 10) {
                    userInfo.data.newsInfos.get(i).pushTime = pushTime.substring(0,10);
                }

            }
        }
        return userInfo;
    }


}
