/*
 * Holds one page of recommended items with its paging counters, and the items themselves as
 * RecordsBean entries that can travel between Android components through a Parcel. The page
 * wrapper only stores and returns values. The work sits in RecordsBean: its price getters turn raw
 * numeric strings into two-decimal text, and hasDiscount compares those formatted strings.
 * VcUrlBean is a separate three-string holder with no link to the other types here.
 */
package com.fentedex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class LoveRecommendEntity {

    private int total;
    private int size;
    private int current;
    private boolean hitCount;
    private int pages;
    private boolean searchCount;
    /**
     * getRecords returns this same list reference, not a copy, so a caller that changes the list
     * changes the entity.
     */
    private List<RecordsBean> records;
    /**
     * A single record slot kept apart from the list; nothing here ties it to any element of
     * records.
     */
    private RecordsBean recordsBean;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public RecordsBean getRecordsBean() {
        return recordsBean;
    }

    public void setRecordsBean(RecordsBean recordsBean) {
        this.recordsBean = recordsBean;
    }

    /**
     * Only the raw strings are parceled, so the prices are formatted again on every getter call
     * after unparceling.
     */
    public static class RecordsBean implements Parcelable{
        private String nmSvs;
        private String idSvsca;
        private String des;
        private String goodIconUrl;
        private String priceSvset;
        private String idSvs;
        private String priceDiscount;
        private String cdSvs;
        private String vcUrl;

        public RecordsBean() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
         * names, so adding or moving a field on one side only shifts every later value into the
         * wrong field.
         */
        protected RecordsBean(Parcel in) {
            cdSvs = in.readString();
            des = in.readString();
            goodIconUrl = in.readString();
            idSvs = in.readString();
            idSvsca = in.readString();
            nmSvs = in.readString();
            priceDiscount = in.readString();
            priceSvset = in.readString();
            vcUrl = in.readString();
        }

        /**
         * Required by Parcelable so that Parcel-based code can rebuild single RecordsBean
         * instances and arrays of them.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        public String getCdSvs() {
            return cdSvs;
        }

        public void setCdSvs(String cdSvs) {
            this.cdSvs = cdSvs;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getGoodIconUrl() {
            return goodIconUrl;
        }

        public void setGoodIconUrl(String goodIconUrl) {
            this.goodIconUrl = goodIconUrl;
        }

        public String getIdSvs() {
            return idSvs;
        }

        public void setIdSvs(String idSvs) {
            this.idSvs = idSvs;
        }

        public String getIdSvsca() {
            return idSvsca;
        }

        public void setIdSvsca(String idSvsca) {
            this.idSvsca = idSvsca;
        }

        public String getNmSvs() {
            return nmSvs;
        }

        public void setNmSvs(String nmSvs) {
            this.nmSvs = nmSvs;
        }

        public String getPriceDiscount() {
            // Null and "" both give "", so a missing price yields empty text rather than an
            // exception.
            if(TextUtils.isEmpty(priceDiscount)){
                return "";
            }
            // BigDecimal keeps the string's exact decimal value, and the pattern forces two
            // fraction digits and at least one integer digit: "12.5" becomes "12.50" and ".5"
            // becomes "0.50". A non-numeric string makes BigDecimal throw NumberFormatException,
            // and the decimal separator follows the default locale.
            return new DecimalFormat("#0.00").format(new BigDecimal(priceDiscount));
        }

        public void setPriceDiscount(String priceDiscount) {
            this.priceDiscount = priceDiscount;
        }

        public String getPriceSvset() {
            if(TextUtils.isEmpty(priceSvset)){
                return "";
            }
            // Uses the same formatting as getPriceDiscount, so the two prices compare on equal
            // terms in hasDiscount.
            return new DecimalFormat("#0.00").format(new BigDecimal(priceSvset));
        }

        public void setPriceSvset(String priceSvset) {
            this.priceSvset = priceSvset;
        }

        public boolean hasDiscount(){
            // Compares formatted text, not raw strings. "10" and "10.00" both become "10.00", so
            // there is no discount. Both empty gives false, one empty and one set gives true, and
            // a parse error from either getter propagates from here.
            return !TextUtils.equals(getPriceDiscount(),getPriceSvset());
        }

        public String getVcUrl() {
            return vcUrl;
        }

        public void setVcUrl(String vcUrl) {
            this.vcUrl = vcUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cdSvs);
            dest.writeString(des);
            dest.writeString(goodIconUrl);
            dest.writeString(idSvs);
            dest.writeString(idSvsca);
            dest.writeString(nmSvs);
            dest.writeString(priceDiscount);
            dest.writeString(priceSvset);
            // The write order must match the read order in the Parcel constructor.
            dest.writeString(vcUrl);
        }
    }

    public static class VcUrlBean {
        private String lab1;
        private String lab2;
        private String url;

        public String getLab1() {
            return lab1;
        }

        public void setLab1(String lab1) {
            this.lab1 = lab1;
        }

        public String getLab2() {
            return lab2;
        }

        public void setLab2(String lab2) {
            this.lab2 = lab2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
