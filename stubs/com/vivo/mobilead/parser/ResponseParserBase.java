// Stand-in for the vendor ad SDK's com.vivo.mobilead.parser.ResponseParserBase (not in the sources): base of the answer parsers;
// sourceType is the source the last parsed answer came from; ReportType, Result and Constants hold the codes the reports send.
package com.vivo.mobilead.parser;

public abstract class ResponseParserBase {

    public static int sourceType;

    public static final class ReportType {
        public static final int DEFAULT = 0;
    }

    public static final class Result {
        public static final int SUCCESS = 1;
    }

    public static final class Constants {
        // The channel the ads come from: the vendor's own ad server.
        public static final int channel = 1;
    }
}
