/*
 * Describes UnionPay collection options as a two-level list. Each PaymentListBean is a payment
 * group with a name, icon and fee rate, and holds ListBean channels whose limits and hours are
 * kept as strings. toString at every level includes the nested list, so logging the root prints
 * the whole tree.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

import java.util.List;

/**
 * 银联收款：支付方式分组（名称、图标、费率）及各组的通道（限额、时段）
 */
public class UnionPayRepayModel {

    private List<PaymentListBean> paymentList;

    public List<PaymentListBean> getPaymentList() {
        return paymentList;
    }

    @Override
    public String toString() {
        return "UnionPayRepayModel{paymentList=" + paymentList + '}';
    }

    public static class PaymentListBean {

        private String name;
        private String icon;
        private String fee;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getFee() {
            return fee;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public String toString() {
            // Leaves out icon; the channel list prints through each ListBean.toString.
            return "PaymentListBean{name='" + name + "', fee='" + fee + "', list=" + list + '}';
        }

        public static class ListBean {

            /**
             * The four bound fields below are Strings with no parsing or checks here, so comparing
             * a request against them needs conversion first.
             */
            private String id;
            private String c_name;
            private String m_min;
            private String m_max;
            private String t_min;
            private String t_max;

            public String getId() {
                return id;
            }

            public String getC_name() {
                return c_name;
            }

            public String getM_min() {
                return m_min;
            }

            public String getM_max() {
                return m_max;
            }

            public String getT_min() {
                return t_min;
            }

            public String getT_max() {
                return t_max;
            }

            @Override
            public String toString() {
                // Omits t_min and t_max, so logged channels show only id, c_name, m_min and m_max.
                return "ListBean{id='" + id + "', c_name='" + c_name + "', m_min='" + m_min + "', m_max='" + m_max + "'}";
            }
        }
    }
}
