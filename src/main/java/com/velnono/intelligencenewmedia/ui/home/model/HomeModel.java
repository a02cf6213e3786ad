/*
 * Groups two string values (see, collections), an integer startTime and endTime, a position
 * string, a groupid, one MgInfoBean, a list of NotesBean entries and a list of GroupInfoBean
 * entries. Every member is a plain field with a setter and getter and no validation, conversion or
 * derived value, so all interpretation falls to callers. MgInfoBean repeats the eight fields of
 * GroupInfoBean and adds thirty-one more strings, so the same eight keys appear in both the single
 * mgInfo and each groupInfo entry. Unlike CompanyLogoModel or ProductInfoModel, none of these
 * classes overrides toString, so printing one shows only the class name and identity hash.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

public class HomeModel{

    /**
     * A String, null until set; nothing here checks that it holds a number, so a caller must parse
     * it before any numeric use.
     */
    private String see;

    private String collections;

    /**
     * Primitive int, so it reads 0 rather than null when never set, and a caller cannot tell an
     * unset start time from an explicit 0.
     */
    private int startTime;

    /**
     * Also defaults to 0, and nothing requires it to be at or after startTime. Example:
     * setStartTime(100) with endTime left unset gives a start of 100 and an end of 0, so any range
     * check belongs to the caller.
     */
    private int endTime;

    private String position;

    /**
     * Independent of mgInfo.groupid and of the groupid in each GroupInfoBean; no code here keeps
     * them equal.
     */
    private String groupid;
    /**
     * Null until setMgInfo is called, so getMgInfo().getGroupid() throws NullPointerException on a
     * model that never received one.
     */
    private MgInfoBean mgInfo;
    /**
     * Holds the caller's list reference directly, so adding to or clearing the list passed to
     * setNotes also changes what getNotes returns. It is null, not empty, when never set.
     */
    private List<NotesBean> notes;
    /**
     * Same reference rule as notes; the list may be null, empty or hold duplicate groups, since
     * nothing here filters it.
     */
    private List<GroupInfoBean> groupInfo;

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMgInfo(MgInfoBean mgInfo) {
        this.mgInfo = mgInfo;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    public void setGroupInfo(List<GroupInfoBean> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getCollections() {
        return collections;
    }

    public String getSee() {
        return see;
    }

    public String getPosition() {
        return position;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getGroupid() {
        return groupid;
    }

    public MgInfoBean getMgInfo() {
        return mgInfo;
    }

    /**
     * Returns the live list, so sorting or removing items from the result changes the model
     * itself; check for null before iterating.
     */
    public List<NotesBean> getNotes() {
        return notes;
    }

    public List<GroupInfoBean> getGroupInfo() {
        return groupInfo;
    }

    /**
     * Its first eight fields match GroupInfoBean name for name. Every value is a String, including
     * the level_money and limit fields, so numeric comparisons require parsing, and a null field
     * means the value was never set.
     */
    public static class MgInfoBean {

        private String groupid;
        private String groupname;
        /**
         * level_money_all and the three numbered level_money fields are stored separately, and no
         * code here adds the numbered ones or checks them against level_money_all. Example:
         * setting level_money_1 to "5" leaves level_money_all unchanged.
         */
        private String level_money_all;
        private String level_money_1;
        private String level_money_2;
        private String level_money_3;
        private String vip;
        private String listorder;
        /**
         * product_limit and invitation_limit are text, so a limit check must first turn them into
         * numbers, for instance with Integer.parseInt, which throws NumberFormatException on null
         * or non-digit values.
         */
        private String product_limit;
        private String invitation_limit;
        private String upgrade;
        private String dealer;
        private String jumeiren_add;
        private String jumeiren;
        private String newsell;
        private String sell;
        private String recommend;
        private String wecard;
        private String invitation;
        private String product;
        private String ad_stats;
        private String ad_setting;
        private String article_add;
        private String article_collect;
        private String article_more;
        private String article;
        private String template_change;
        private String template_edit;
        private String picture_editor;
        private String photo;
        private String company_detail;
        private String namecard_list;
        private String friend;
        private String member;
        private String company;
        private String namecard;
        private String grade;
        /**
         * fee and fee_mode are separate strings, and nothing here ties a fee value to a particular
         * mode.
         */
        private String fee;
        private String fee_mode;

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setLevel_money_all(String level_money_all) {
            this.level_money_all = level_money_all;
        }

        public void setLevel_money_1(String level_money_1) {
            this.level_money_1 = level_money_1;
        }

        public void setLevel_money_2(String level_money_2) {
            this.level_money_2 = level_money_2;
        }

        public void setLevel_money_3(String level_money_3) {
            this.level_money_3 = level_money_3;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public void setInvitation_limit(String invitation_limit) {
            this.invitation_limit = invitation_limit;
        }

        public void setUpgrade(String upgrade) {
            this.upgrade = upgrade;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public void setJumeiren_add(String jumeiren_add) {
            this.jumeiren_add = jumeiren_add;
        }

        public void setJumeiren(String jumeiren) {
            this.jumeiren = jumeiren;
        }

        public void setNewsell(String newsell) {
            this.newsell = newsell;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setWecard(String wecard) {
            this.wecard = wecard;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setAd_stats(String ad_stats) {
            this.ad_stats = ad_stats;
        }

        public void setAd_setting(String ad_setting) {
            this.ad_setting = ad_setting;
        }

        public void setArticle_add(String article_add) {
            this.article_add = article_add;
        }

        public void setArticle_collect(String article_collect) {
            this.article_collect = article_collect;
        }

        public void setArticle_more(String article_more) {
            this.article_more = article_more;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public void setTemplate_change(String template_change) {
            this.template_change = template_change;
        }

        public void setTemplate_edit(String template_edit) {
            this.template_edit = template_edit;
        }

        public void setPicture_editor(String picture_editor) {
            this.picture_editor = picture_editor;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setCompany_detail(String company_detail) {
            this.company_detail = company_detail;
        }

        public void setNamecard_list(String namecard_list) {
            this.namecard_list = namecard_list;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setNamecard(String namecard) {
            this.namecard = namecard;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFee_mode(String fee_mode) {
            this.fee_mode = fee_mode;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getLevel_money_all() {
            return level_money_all;
        }

        public String getLevel_money_1() {
            return level_money_1;
        }

        public String getLevel_money_2() {
            return level_money_2;
        }

        public String getLevel_money_3() {
            return level_money_3;
        }

        public String getVip() {
            return vip;
        }

        public String getListorder() {
            return listorder;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public String getInvitation_limit() {
            return invitation_limit;
        }

        public String getUpgrade() {
            return upgrade;
        }

        public String getDealer() {
            return dealer;
        }

        public String getJumeiren_add() {
            return jumeiren_add;
        }

        public String getJumeiren() {
            return jumeiren;
        }

        public String getNewsell() {
            return newsell;
        }

        public String getSell() {
            return sell;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getWecard() {
            return wecard;
        }

        public String getInvitation() {
            return invitation;
        }

        public String getProduct() {
            return product;
        }

        public String getAd_stats() {
            return ad_stats;
        }

        public String getAd_setting() {
            return ad_setting;
        }

        public String getArticle_add() {
            return article_add;
        }

        public String getArticle_collect() {
            return article_collect;
        }

        public String getArticle_more() {
            return article_more;
        }

        public String getArticle() {
            return article;
        }

        public String getTemplate_change() {
            return template_change;
        }

        public String getTemplate_edit() {
            return template_edit;
        }

        public String getPicture_editor() {
            return picture_editor;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCompany_detail() {
            return company_detail;
        }

        public String getNamecard_list() {
            return namecard_list;
        }

        public String getFriend() {
            return friend;
        }

        public String getMember() {
            return member;
        }

        public String getCompany() {
            return company;
        }

        public String getNamecard() {
            return namecard;
        }

        public String getGrade() {
            return grade;
        }

        public String getFee() {
            return fee;
        }

        public String getFee_mode() {
            return fee_mode;
        }
    }

    /**
     * Nineteen string fields with no derived values. Dates, money amounts, draft, top and status
     * are all kept as raw text, and two entries with the same id can sit in the notes list, since
     * neither this bean nor HomeModel checks for duplicates.
     */
    public static class NotesBean {

        private String id;
        /**
         * create_date, last_update_date and promotion_end_date are unparsed strings; comparing
         * them as text orders them correctly only if they all share one fixed-width format.
         */
        private String create_date;
        private String draft;
        private String last_update_date;
        private String member_id;
        private String namecard_id;
        private String nick_name;
        private String summary;
        private String times;
        private String title;
        private String title_image;
        private String top;
        private String type;
        /**
         * show_money and share_money are separate text values, so any total or formatting is left
         * to the caller.
         */
        private String show_money;
        private String share_money;
        private String promotion_end_date;
        private String music_id;
        private String status;
        /**
         * Stored exactly as given; nothing here checks that it is a well-formed URL.
         */
        private String article_url;

        public void setId(String id) {
            this.id = id;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setDraft(String draft) {
            this.draft = draft;
        }

        public void setLast_update_date(String last_update_date) {
            this.last_update_date = last_update_date;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setNamecard_id(String namecard_id) {
            this.namecard_id = namecard_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setShow_money(String show_money) {
            this.show_money = show_money;
        }

        public void setShare_money(String share_money) {
            this.share_money = share_money;
        }

        public void setPromotion_end_date(String promotion_end_date) {
            this.promotion_end_date = promotion_end_date;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getId() {
            return id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getDraft() {
            return draft;
        }

        public String getLast_update_date() {
            return last_update_date;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getNamecard_id() {
            return namecard_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSummary() {
            return summary;
        }

        public String getTimes() {
            return times;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_image() {
            return title_image;
        }

        public String getTop() {
            return top;
        }

        public String getType() {
            return type;
        }

        public String getShow_money() {
            return show_money;
        }

        public String getShare_money() {
            return share_money;
        }

        public String getPromotion_end_date() {
            return promotion_end_date;
        }

        public String getMusic_id() {
            return music_id;
        }

        public String getStatus() {
            return status;
        }

        public String getArticle_url() {
            return article_url;
        }
    }

    /**
     * Holds only the eight fields that MgInfoBean also starts with, so a GroupInfoBean can be
     * filled from an MgInfoBean's getters field by field, but no conversion method between them
     * exists here.
     */
    public static class GroupInfoBean {

        private String groupid;
        private String groupname;
        private String level_money_all;
        private String level_money_1;
        private String level_money_2;
        private String level_money_3;
        private String vip;
        /**
         * A String, so sorting groups by it as text puts "10" before "9"; parse it first to get
         * numeric order.
         */
        private String listorder;

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setLevel_money_all(String level_money_all) {
            this.level_money_all = level_money_all;
        }

        public void setLevel_money_1(String level_money_1) {
            this.level_money_1 = level_money_1;
        }

        public void setLevel_money_2(String level_money_2) {
            this.level_money_2 = level_money_2;
        }

        public void setLevel_money_3(String level_money_3) {
            this.level_money_3 = level_money_3;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getLevel_money_all() {
            return level_money_all;
        }

        public String getLevel_money_1() {
            return level_money_1;
        }

        public String getLevel_money_2() {
            return level_money_2;
        }

        public String getLevel_money_3() {
            return level_money_3;
        }

        public String getVip() {
            return vip;
        }

        public String getListorder() {
            return listorder;
        }
    }
}
