/*
 * Holds an agent-centre reply: a numeric code, a message and one nested InfoBean. The InfoBean
 * carries earnings figures and two tiers of invite, payment and rebate values, laid out as in the
 * JSON sample below. When read by Gson, fields are matched by name and no renaming annotations are
 * present, so each Java field name must equal its JSON key. The class only stores and prints
 * values; nothing here checks code or computes totals from the parts.
 */
package com.valdebex.weiwei.entity;

public class AgentCenterentity {

    /**
     * code : 0
     * msg : 获取代理中心成功
     * info : {"totalRevenue":0,"remainingCommission":0,"commissionWithdrawn":0,"todayEarnings":0,"yesterdayEarnings":0,"thisWeekEarnings":0,"firstInvite":0,"firstLevelPayment":0,"firstLevelRebate":0,"secondInvite":0,"secondaryPayment":0,"secondLevelRebate":0}
     */

    private int code;
    private String msg;
    /**
     * This is null if the reply has no info object, so callers of getInfo must check it before
     * reading any InfoBean value.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Concatenation calls info's toString, giving a nested dump; a null info prints as
        // "info=null" instead of throwing.
        return "AgentCenterentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Earnings and rebates are doubles, while invite and payment counts are ints. With Gson, a
     * JSON 0 fills a double as 0.0, but a fractional value such as 1.5 in an int field makes
     * parsing fail.
     */
    public static class InfoBean {
        /**
         * totalRevenue : 0.0
         * remainingCommission : 0.0
         * commissionWithdrawn : 0.0
         * todayEarnings : 0.0
         * yesterdayEarnings : 0.0
         * thisWeekEarnings : 0.0
         * firstInvite : 0
         * firstLevelPayment : 0
         * firstLevelRebate : 0.0
         * secondInvite : 0
         * secondaryPayment : 0
         * secondLevelRebate : 0.0
         */

        private double totalRevenue;
        /**
         * remainingCommission and commissionWithdrawn are stored exactly as received; nothing here
         * ties them to totalRevenue or to each other.
         */
        private double remainingCommission;
        private double commissionWithdrawn;
        private double todayEarnings;
        private double yesterdayEarnings;
        private double thisWeekEarnings;
        /**
         * The first-tier and second-tier groups mirror each other: an int invite count, an int
         * payment count and a double rebate.
         */
        private int firstInvite;
        private int firstLevelPayment;
        private double firstLevelRebate;
        private int secondInvite;
        private int secondaryPayment;
        private double secondLevelRebate;

        public double getCommissionWithdrawn() {
            return commissionWithdrawn;
        }

        public void setCommissionWithdrawn(double commissionWithdrawn) {
            this.commissionWithdrawn = commissionWithdrawn;
        }

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(double totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public double getRemainingCommission() {
            return remainingCommission;
        }

        public void setRemainingCommission(double remainingCommission) {
            this.remainingCommission = remainingCommission;
        }

        public double getTodayEarnings() {
            return todayEarnings;
        }

        public void setTodayEarnings(double todayEarnings) {
            this.todayEarnings = todayEarnings;
        }

        public double getYesterdayEarnings() {
            return yesterdayEarnings;
        }

        public void setYesterdayEarnings(double yesterdayEarnings) {
            this.yesterdayEarnings = yesterdayEarnings;
        }

        public double getThisWeekEarnings() {
            return thisWeekEarnings;
        }

        public void setThisWeekEarnings(double thisWeekEarnings) {
            this.thisWeekEarnings = thisWeekEarnings;
        }

        public int getFirstInvite() {
            return firstInvite;
        }

        public void setFirstInvite(int firstInvite) {
            this.firstInvite = firstInvite;
        }

        public int getFirstLevelPayment() {
            return firstLevelPayment;
        }

        public void setFirstLevelPayment(int firstLevelPayment) {
            this.firstLevelPayment = firstLevelPayment;
        }

        public double getFirstLevelRebate() {
            return firstLevelRebate;
        }

        public void setFirstLevelRebate(double firstLevelRebate) {
            this.firstLevelRebate = firstLevelRebate;
        }

        public int getSecondInvite() {
            return secondInvite;
        }

        public void setSecondInvite(int secondInvite) {
            this.secondInvite = secondInvite;
        }

        public int getSecondaryPayment() {
            return secondaryPayment;
        }

        public void setSecondaryPayment(int secondaryPayment) {
            this.secondaryPayment = secondaryPayment;
        }

        public double getSecondLevelRebate() {
            return secondLevelRebate;
        }

        public void setSecondLevelRebate(double secondLevelRebate) {
            this.secondLevelRebate = secondLevelRebate;
        }

        @Override
        public String toString() {
            // Prints all twelve fields in declaration order, which gives a full dump when logging
            // a reply.
            return "InfoBean{" +
                    "totalRevenue=" + totalRevenue +
                    ", remainingCommission=" + remainingCommission +
                    ", commissionWithdrawn=" + commissionWithdrawn +
                    ", todayEarnings=" + todayEarnings +
                    ", yesterdayEarnings=" + yesterdayEarnings +
                    ", thisWeekEarnings=" + thisWeekEarnings +
                    ", firstInvite=" + firstInvite +
                    ", firstLevelPayment=" + firstLevelPayment +
                    ", firstLevelRebate=" + firstLevelRebate +
                    ", secondInvite=" + secondInvite +
                    ", secondaryPayment=" + secondaryPayment +
                    ", secondLevelRebate=" + secondLevelRebate +
                    '}';
        }
    }
}
