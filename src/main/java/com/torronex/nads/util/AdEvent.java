/*
 * Sends an analytics event for an ad show or click when a cached rule set lists that ad among the
 * IDs it tracks. handleEvent reads the rule string stored under "ad_event_collect" and splits it
 * into rules. For each rule that matches the ad's network, type and event, it takes the first
 * idSize IDs of that network and type from AdConfigService. If the ad's own ID is among them, the
 * rule's token goes to AdjustPla.trackEvent. The public static fields are rewritten by each
 * four-field rule parsed, so after a call they hold the last such rule, not necessarily the one
 * that fired.
 */
package com.torronex.nads.util;

import com.fineboost.analytics.platform.AdjustPla;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;

import java.util.ArrayList;

public class AdEvent {



        // 配置格式：adNet,adType,idSize,adEvents:token，多条以分号分隔
        private static String eventConfig = "";
        public static String adNet = "";// 广告商
        public static String adType = "";// 广告类型
        public static String idSize = "";// 广告ID个数，每个ID发一次事件
        
        /**
         * Runs synchronously on the caller's thread; any Exception raised while matching is logged
         * instead of reaching the caller.
         */
        public static void event(AdBase ad, String event) {

                handleEvent(ad, event);

        }
        
        private static void handleEvent(AdBase ad, String event) {

                try {

                        // Other event names return without reading the cache.
                        if ("show".equals(event) || "click".equals(event)) {
                        	
                    	    // Key into allAdDatas, which this code indexes by the hash of the type
                    	    // string.
                    	    int typeHash = ad.type.hashCode();
                            // Countdown of how many more matching IDs may still be collected; it
                            // is reset from idSize for each four-field rule.
                            int num = 0;

                    		ArrayList<String> adids = new ArrayList<String>();
                            // A null value means no rules and ends the call. An empty string
                            // splits into one empty rule, which fails the four-field check and is
                            // skipped.
                            String val = AppStart.cache.getString("ad_event_collect");
                            if (val == null) {

                                    if (DLog.isDebug()) {
                                            DLog.d("adjust ad_event_collect is null !! ->return");

                                    }

                                    return;

                            }

                            // Example: "netA,banner,2,show:tok1;netA,banner,1,click:tok2" gives
                            // two rules. A rule with an extra comma or a missing field has a
                            // length other than 4 and is ignored.
                            String[] eventArray = val.split("\\;");
                            
                            for (String eventConfigStrings : eventArray) {//循环执行

                                    String[] strArray = eventConfigStrings.split("\\,");
                                    if (strArray.length == 4) {
                                            adNet = strArray[0];
                                            adType = strArray[1];
                                            idSize = strArray[2];
                                            eventConfig = strArray[3];
                                            // A non-numeric idSize throws NumberFormatException
                                            // here; the outer catch logs it, and rules after it in
                                            // the string are not checked.
                                            num = Integer.parseInt(idSize);
                                            
                                            // The fourth field must hold exactly one colon, with
                                            // the event name before it and the token after it.
                                            String[] str = eventConfig.split("\\:");
                                            if (str.length == 2) {
                                            	
                                                    String adEvents = str[0];//show，click
                                                    String token = str[1];//事件token
                                                    
                                                    // Matching is exact and case-sensitive on network
                                                    // name, type and event.
                                                    if (adNet.equals(ad.name) && adType.equals(ad.type) && adEvents.equals(event)) {//配置事件为点击或展示且与数据匹配上
                                                           
                                                    	//循环取满size个匹配的id
                                                        adids.clear();
                                                        // Walks the configured ads stored under the same
                                                        // type hash in their stored order, so "first idSize"
                                                        // follows that order.
                                                        for (AdsData adData : AdConfigService.getInstance().allAdDatas.get(typeHash)) {//遍历匹配的id

                                                                // Example: with idSize 2 and configured netA banner
                                                                // IDs a1, a2, a3 in that order, adids becomes [a1,
                                                                // a2]; entries from other networks do not use up the
                                                                // count.
                                                                if (adNet.equals(adData.name) && adType.equals(adData.type) && num > 0) {

                                                                        adids.add(adData.adId);// 前idSize个匹配的id
                                                                        num--;

                                                                }

                                                        }
                                                        
                                                        // With adids [a1, a2], an ad with ID a2 triggers
                                                        // trackEvent(tok1), while a3 triggers nothing. An ID
                                                        // listed twice would send the token twice.
                                                        for (int j = 0; j < adids.size(); j++) {
                                                        	if(adids.get(j).equals(ad.adId)){//和传进来的id一致
                                                        		DLog.d("adNet:"+ad.name+ " /adType: "+ad.type+" /idSize: "+idSize+" /adEvents: "+adEvents+" /token:"+token+" /adId: "+ad.adId);
                                                                AdjustPla.trackEvent(token);

                                                        	}
                                                        }
                                                        
                                                        
                                                }
                                                
                                            }
                                    }

                            }

                        }

                } catch (Exception e) {
                        // Any failure while reading or matching rules ends processing for this
                        // event.
                        DLog.e(e);
                }
        }


}
