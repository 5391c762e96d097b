package com.mibevo.engage.utils;

public class UrlFormatter{

    public static String checkAndModifyPrefix(String url) {
        String checkedUrl = "";

        if (url.startsWith("http://") || url.startsWith("https://")) {
            checkedUrl = url;
        } else {
            checkedUrl = "https://" + url;
        }
        return checkedUrl;
    }

    public static String checkAndModifyPostfix(String url) {

        String checkedWsUrl = "";
        // A url shorter than 3 characters makes substring throw StringIndexOutOfBoundsException.
        String postFix = url.substring(url.length() - 3);
        if (postFix.equals("/v2")) {

            checkedWsUrl = url;

        } else {

            /**
             * If the url doesn’t contain /v2 at the end, You need to remove
             * extra text in the url To do that, you need to split the url and
             * then select the require text part
             */

            String urlSplit[] = url.split("/");
            if (urlSplit != null) {
                if (urlSplit.length > 3) {
                    checkedWsUrl = url
                            .substring(0, url.indexOf("/", urlSplit[0].length() + 2) + 1);
                    checkedWsUrl += "v2";
                } else {
                    if(url.endsWith("/")) {
                        checkedWsUrl = url + "v2";
                    }
                    else{
                        checkedWsUrl = url + "/v2";
                    }
                }
            }
        }
        return checkedWsUrl;
    }

    public static String checkAndModifyPostfixForTestRequest(String url) {
        String checkedWsUrl = url;
        String urlSplit[] = url.split("/");
        if (urlSplit != null) {
            if (urlSplit.length > 3) {
                checkedWsUrl = url.substring(0, url.indexOf("/", urlSplit[0].length() + 2) + 1);
            }
        }
        return checkedWsUrl;
    }


}
