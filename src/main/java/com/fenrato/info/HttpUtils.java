/*
 * Builds HTTP GET and POST requests for a task to run, and turns an XML profile reply into a fixed
 * array of strings. doGet and doPost each build an Apache HttpClient request, pair it with the
 * caller's HttpCallback in an HttpRequestInfo and pass that to a new AsyncHttpTask. A caller
 * holding an HttpResponse can pass it to responseToString, which reads the body into text and
 * hands it to parseSAX. parseSAX runs a SAX handler that writes element texts into profInfo by tag
 * name and by how many times that tag has occurred. Each instance owns one profInfo array, and
 * every parse on it resets and returns that same array.
 */
package com.fenrato.info;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HttpUtils {
	/**
	 * Result slots of the latest parse on this instance. Each parse empties them first, so a
	 * reply that lacks a field leaves its slot null. Layout: 0 VALID, 1 INFO, 2 LASTSEEN,
	 * 3 ONLINE, 4 STATUSTEXT, 5 GAMERTAG, 6 TILEURL, 7 first GAMERSCORE, 8 COUNTRY, 9 ZONE, 10
	 * REPUTATIONIMAGEURL. Then come ten slots per tag: 11-20 IMAGE64URL, 21-30 NAME, 31-40
	 * TOTALGAMERSCORE, 41-50 later GAMERSCORE, 51-60 TOTALACHIEVEMENTS, 61-70 ACHIEVEMENTS, 71-80
	 * LASTPLAYED. Slot 81 holds the NAME count, "0" when there is none, and slots 82-99 are never
	 * written.
	 */
	private String[] profInfo = new String[100];
	
	/**
	 * Wraps the URL in a GET request and passes it, with the callback, to a new AsyncHttpTask as
	 * one HttpRequestInfo. A malformed URL makes the HttpGet constructor throw
	 * IllegalArgumentException here, on the caller's thread, before any task exists.
	 */
	public void doGet(String url, HttpCallback callback) {
        HttpGet get = new HttpGet(url);
        HttpRequestInfo rinfo = new HttpRequestInfo(get, callback);
        AsyncHttpTask task = new AsyncHttpTask();
        task.execute(rinfo);
    }

    /**
     * Sends params as a URL-encoded form body in a POST to url, then hands the request and
     * callback to a new AsyncHttpTask as doGet does. Any exception while building or handing off
     * the request is rethrown wrapped in a RuntimeException, so callers need not catch checked
     * exceptions. That includes a malformed URL and a null params map, whose size() call fails
     * inside the try.
     */
    public void doPost(String url, Map<String, String> params, HttpCallback callback) {
        try {
            HttpPost post = new HttpPost(url);
            // The list is sized to the map so it never grows. Pairs follow the map's key iteration
            // order, which sets the field order in the body: {a=1, b=2} iterated a then b gives
            // a=1&b=2.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(params.size());
            for(String key: params.keySet()) {
                nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
            }
            // Percent-encodes each name and value and joins the pairs with '&'. This constructor
            // declares UnsupportedEncodingException, one reason the block sits in a try.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
            post.setEntity(entity);

            HttpRequestInfo rinfo = new HttpRequestInfo(post, callback);
            AsyncHttpTask task = new AsyncHttpTask();
            task.execute(rinfo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the whole response body as text and parses it, returning the profInfo array from
     * parseSAX rather than a string. Read errors propagate as IOException. XML errors do not,
     * since parseSAX swallows them and returns all nulls.
     */
    public String[] responseToString(HttpResponse response) throws IOException {
        InputStream in = response.getEntity().getContent();
        // No charset is given, so bytes are decoded with the platform default charset.
        InputStreamReader ir = new InputStreamReader(in);
        BufferedReader bin = new BufferedReader(ir);


        StringBuffer buff = new StringBuffer();
        String line;
        // readLine drops each line ending and a newline is appended in its place, so CRLF endings
        // become LF and a non-empty body always ends with one newline. An empty body gives an
        // empty string, which the SAX parser rejects, so the result is all nulls.
        while((line = bin.readLine()) != null) {
            buff.append(line + "\n");
        }
        // Closing the reader also closes the entity stream beneath it; this step is skipped if
        // readLine throws.
        bin.close();
        return parseSAX(buff.toString());
    }
    
    /**
     * Parses text into profInfo and returns that same array. Parse errors are printed and
     * swallowed. In that case every slot is null, so no half-parsed reply is taken as valid.
     */
    public String[] parseSAX(String text) {
    	// Earlier calls returned this same array, so anyone holding an earlier result sees it
    	// emptied here.
    	Arrays.fill(profInfo, null);
    	// Set before parsing so the count reads "0" even if no NAME element occurs. store
    	// overwrites it with "1" at the first NAME.
    	profInfo[81] = "0";
    	try {
    		// Features must be set on the factory before newSAXParser, as they apply only to
    		// parsers created afterwards. If the platform parser rejects either feature,
    		// setFeature throws and the catch below leaves every slot null.
    		SAXParserFactory spf = SAXParserFactory.newInstance();
    		// Do not resolve external entities from the downloaded XML
    		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		SAXParser saxParser = spf.newSAXParser();
		 
    		// A new handler is built per call, so the occurrence flags below start false on each
    		// parse, as the slots of profInfo start empty.
    		DefaultHandler handler = new DefaultHandler() {
		 
		// Each flag is set by startElement when its tag matches and cleared by store() once it
		// stores the text, which endElement hands it whole.
		boolean bValid = false;
		boolean bInfo = false;
		boolean bSeen = false;
		boolean bStatus = false;
		boolean bGamertag = false;
		boolean bTile = false;
		boolean bOnline = false;
		boolean bCountry = false;
		boolean bGamerscore = false;
		boolean bZone = false;
		boolean bReppic = false;
		boolean bName = false;
		boolean btotGamerscore = false;
		boolean bImage64 = false;
		boolean bAchievement = false;
		boolean btotAchievement = false;
		boolean bLastPlayed = false;
		boolean gsTotal = false;
		
		// Mirrors the NAME count written to slot 81. It only rises, from 1 to 10, and is read only
		// to build that string.
		int numGames = 0;
		
		// Text since the latest start tag; SAX may split one text node over several calls.
		StringBuilder text_ = new StringBuilder();
		
		//Trackers for the game data
		boolean name1 = false; boolean name2 = false; boolean name3 = false; boolean name4 = false; boolean name5 = false;
		boolean name6 = false; boolean name7 = false; boolean name8 = false; boolean name9 = false; boolean name10 = false;
		
		// One set of ten flags per repeated tag: name for NAME, game for IMAGE64URL, totGS for
		// TOTALGAMERSCORE, GS for GAMERSCORE after the first (which gsTotal tracks), A for
		// ACHIEVEMENTS, AT for TOTALACHIEVEMENTS and LP for LASTPLAYED. Flag K turns true once the
		// Kth occurrence is stored, so the first false flag picks the next slot. Once all ten are
		// true, later occurrences are dropped.
		boolean game1 = false; boolean game2 = false; boolean game3 = false; boolean game4 = false; boolean game5 = false;
		boolean game6 = false; boolean game7 = false; boolean game8 = false; boolean game9 = false; boolean game10 = false;
		
		boolean totGS1 = false; boolean totGS2 = false; boolean totGS3 = false; boolean totGS4 = false; boolean totGS5 = false;
		boolean totGS6 = false; boolean totGS7 = false; boolean totGS8 = false; boolean totGS9 = false; boolean totGS10 = false;
				
		boolean GS1 = false; boolean GS2 = false; boolean GS3 = false; boolean GS4 = false; boolean GS5 = false;
		boolean GS6 = false; boolean GS7 = false; boolean GS8 = false; boolean GS9 = false; boolean GS10 = false;
				
		boolean A1 = false; boolean A2 = false; boolean A3 = false; boolean A4 = false; boolean A5 = false;
		boolean A6 = false; boolean A7 = false; boolean A8 = false; boolean A9 = false; boolean A10 = false;
		
		boolean AT1 = false; boolean AT2 = false; boolean AT3 = false; boolean AT4 = false; boolean AT5 = false;
		boolean AT6 = false; boolean AT7 = false; boolean AT8 = false; boolean AT9 = false; boolean AT10 = false;
		
		boolean LP1 = false; boolean LP2 = false; boolean LP3 = false; boolean LP4 = false; boolean LP5 = false;
		boolean LP6 = false; boolean LP7 = false; boolean LP8 = false; boolean LP9 = false; boolean LP10 = false;	
		

			
			// Runs for every start tag, and raises a tag's flag when qName matches it ignoring
			// case. qName is used because the factory is not namespace-aware, so localName may be
			// empty; a prefixed tag such as p:NAME matches nothing.
			public void startElement(String uri, String localName, String qName, Attributes attributes)
		                throws SAXException {
			 
		            // The buffer is reset here, not in endElement, so it holds only text since the
		            // latest start tag. For a tracked element with child elements, the value
		            // stored is the text of the first element inside it to end, because that end
		            // tag calls store while the flag is still up.
		            text_.setLength(0);
		            if (qName.equalsIgnoreCase("VALID")) {
		                bValid = true;
		            }
		            
		            if (qName.equalsIgnoreCase("INFO")) {
		                    bInfo = true;
		            }

		            if (qName.equalsIgnoreCase("LASTSEEN")) {
		                bSeen = true;
		            }

		            if (qName.equalsIgnoreCase("ONLINE")) {
		                bOnline = true;
		            }

		            if (qName.equalsIgnoreCase("STATUSTEXT")) {
		            	bStatus = true;	
		            }
		            
		            if (qName.equalsIgnoreCase("GAMERTAG")) {
		         	   bGamertag = true;
		            }
		            
		            if (qName.equalsIgnoreCase("TILEURL")) {
		         	   bTile = true;
		            }
		            
		            if (qName.equalsIgnoreCase("COUNTRY")) {
		            	bCountry = true;
		            }
		            
		            if (qName.equalsIgnoreCase("REPUTATIONIMAGEURL")) {
		            	bReppic = true;
		            }
		          
		            if (qName.equalsIgnoreCase("GAMERSCORE")) {
		            	bGamerscore = true;
		            }
		            
		            if (qName.equalsIgnoreCase("ZONE")) {
		            	bZone = true;
		            }
		            
		            if (qName.equalsIgnoreCase("NAME")) {
		            	bName = true;
		            }
		            
		            if (qName.equalsIgnoreCase("TOTALACHIEVEMENTS")) {
		            	btotAchievement = true;
		            }
		            
		            if (qName.equalsIgnoreCase("TOTALGAMERSCORE")) {
		            	btotGamerscore = true;
		            }
		            
		            if (qName.equalsIgnoreCase("IMAGE64URL")) {
		            	bImage64 = true;
		            }
		            
		            if (qName.equalsIgnoreCase("LASTPLAYED")) {
		            	bLastPlayed = true;
		            }
		            
		            if (qName.equalsIgnoreCase("ACHIEVEMENTS")) {
		            	bAchievement = true;
		            }
			}

		 
			// Runs for every end tag, tracked or not; store writes only under flags that are up.
			// It receives the full buffered text, so the stored value does not depend on how the
			// parser split it across characters calls.
			public void endElement(String uri, String localName, String qName)
		                throws SAXException {
		         char[] text = text_.toString().toCharArray();
		         store(text, 0, text.length);
			}

			public void characters(char ch[], int start, int length) throws SAXException {
				text_.append(ch, start, length);
			}

		 
			// Stores the whole text of a matched element, "" for an empty one, and clears its flag.
			public void store(char ch[], int start, int length) throws SAXException {
		 
		    // Every flag is tested in turn. If a tracked element starts inside another tracked one
		    // before any end tag, the first end tag writes the same text into both slots.
		    if (bValid) {
		    	profInfo[0] = new String(ch, start, length);
		    	bValid = false;
		    }
		 
		    if (bInfo) {
		    	profInfo[1] = new String(ch, start, length);
		    	bInfo = false;
			}

		    if (bSeen) {
		    	// The label is prepended to the raw text, so an empty LASTSEEN element still
		    	// yields "Last Seen : " rather than null. Slots 3 and 4 work the same way.
		    	profInfo[2] = "Last Seen : " + new String(ch, start, length);
		    	bSeen = false;
		    }

		    if (bOnline) {
		    	profInfo[3] = "Online : " + new String(ch, start, length);
		    	bOnline = false;
		    }

		    if (bStatus) {
		    	profInfo[4] =  "Status : " + new String(ch, start, length);
		    	bStatus = false;
		    }
		    
		    if (bGamertag) {
		    	profInfo[5] = new String(ch, start, length);
		    	bGamertag = false;
		    }
		    
		    if (bTile) {
		    	profInfo[6] = new String(ch, start, length);
		    	bTile = false;
		    }
		    
		    // The first GAMERSCORE in document order goes to slot 7 and the next ten go to 41-50,
		    // one each. For example, a profile score followed by three game scores fills 7, 41, 42
		    // and 43. A twelfth occurrence matches no branch and is dropped, but the flag is still
		    // cleared.
		    if (bGamerscore) {
		    	if (gsTotal == false) {
		    		gsTotal =true;
		    		profInfo[7] = new String(ch, start, length);
		    	}
		    	else if (GS1 == false) {
		    		GS1 = true;
		    		profInfo[41] = new String(ch, start, length);
		    	}
		    	else if (GS2 == false) {
		    		GS2 = true;
		    		profInfo[42] = new String(ch, start, length);
		    	}
		    	else if (GS3 == false) {
		    		GS3 = true;
		    		profInfo[43] = new String(ch, start, length);
		    	}
		    	else if (GS4 == false) {
		    		GS4 = true;
		    		profInfo[44] = new String(ch, start, length);
		    	}
		    	else if (GS5 == false) {
		    		GS5 = true;
		    		profInfo[45] = new String(ch, start, length);
		    	}
		    	else if (GS6 == false) {
		    		GS6 = true;
		    		profInfo[46] = new String(ch, start, length);
		    	}
		    	else if (GS7 == false) {
		    		GS7 = true;
		    		profInfo[47] = new String(ch, start, length);
		    	}
		    	else if (GS8 == false) {
		    		GS8 = true;
		    		profInfo[48] = new String(ch, start, length);
		    	}
		    	else if (GS9 == false) {
		    		GS9 = true;
		    		profInfo[49] = new String(ch, start, length);
		    	}
		    	else if (GS10 == false) {
		    		GS10 = true;
		    		profInfo[50] = new String(ch, start, length);
		    	}
		    	bGamerscore = false;
		    }
		    
		    if (bCountry) {
		    	profInfo[8] = new String(ch, start, length);
		    	bCountry = false;
		    }
		    
		    if (bZone) {
		    	profInfo[9] = new String(ch, start, length);
		    	bZone = false;
		    }
		    
		    if (bReppic) {
		    	profInfo[10] = new String(ch, start, length);
		    	bReppic = false;
		    }
		    
		    // Each NAME takes the next of slots 21-30 and sets slot 81 to the number stored so
		    // far. With three NAME elements, slot 81 ends as "3" and slots 24-30 stay null. From
		    // the eleventh on, the text is dropped and the count stays "10".
		    if (bName) {
		    	if (name1 == false) {
		    		name1 = true;
		    		numGames = 1;
		    		profInfo[81] = numGames + "";
		    		profInfo[21] =  new String(ch, start, length);
		    	}
		    	else if (name2 == false) {
		    		name2 = true;
		    		numGames = 2;
		    		profInfo[81] = numGames + "";
		    		profInfo[22] =  new String(ch, start, length);
		    	}
		    	else if (name3 == false) {
		    		name3 = true;
		    		numGames = 3;
		    		profInfo[81] = numGames + "";
		    		profInfo[23] =  new String(ch, start, length);
		    	}
		    	else if (name4 == false) {
		    		name4 = true;
		    		numGames = 4;
		    		profInfo[81] = numGames + "";
		    		profInfo[24] =  new String(ch, start, length);
		    	}
		    	else if (name5 == false) {
		    		name5 = true;
		    		numGames = 5;
		    		profInfo[81] = numGames + "";
		    		profInfo[25] =  new String(ch, start, length);
		    	}
		    	else if (name6 == false) {
		    		name6 = true;
		    		numGames = 6;
		    		profInfo[81] = numGames + "";
		    		profInfo[26] =  new String(ch, start, length);
		    	}
		    	else if (name7 == false) {
		    		name7 = true;
		    		numGames = 7;
		    		profInfo[81] = numGames + "";
		    		profInfo[27] =  new String(ch, start, length);
		    	}
		    	else if (name8 == false) {
		    		name8 = true;
		    		numGames = 8;
		    		profInfo[81] = numGames + "";
		    		profInfo[28] =  new String(ch, start, length);
		    	}
		    	else if (name9 == false) {
		    		name9 = true;
		    		numGames = 9;
		    		profInfo[81] = numGames + "";
		    		profInfo[29] =  new String(ch, start, length);
		    	}
		    	else if (name10 == false) {
		    		name10 = true;
		    		numGames = 10;
		    		profInfo[81] = numGames + "";
		    		profInfo[30] =  new String(ch, start, length);
		    	}
		    	bName = false;
		    }
		    
		    // This block and those for IMAGE64URL, TOTALACHIEVEMENTS, ACHIEVEMENTS and LASTPLAYED
		    // follow the NAME pattern without a count: the Kth occurrence goes to the Kth slot of
		    // that tag's run. Values pair up across runs only by order. A game entry lacking one
		    // of these tags leaves no gap, so the next game's value takes that slot.
		    if (btotGamerscore) {
		    	if (totGS1 == false) {
		    		totGS1 = true;
		    		profInfo[31] = new String(ch, start, length);
		    	}
		    	else if (totGS2 == false) {
		    		totGS2 = true;
		    		profInfo[32] = new String(ch, start, length);
		    	}
		    	else if (totGS3 == false) {
		    		totGS3 = true;
		    		profInfo[33] = new String(ch, start, length);
		    	}
		    	else if (totGS4 == false) {
		    		totGS4 = true;
		    		profInfo[34] = new String(ch, start, length);
		    	}
		    	else if (totGS5 == false) {
		    		totGS5 = true;
		    		profInfo[35] = new String(ch, start, length);
		    	}
		    	else if (totGS6 == false) {
		    		totGS6 = true;
		    		profInfo[36] = new String(ch, start, length);
		    	}
		    	else if (totGS7 == false) {
		    		totGS7 = true;
		    		profInfo[37] = new String(ch, start, length);
		    	}
		    	else if (totGS8 == false) {
		    		totGS8 = true;
		    		profInfo[38] = new String(ch, start, length);
		    	}
		    	else if (totGS9 == false) {
		    		totGS9 = true;
		    		profInfo[39] = new String(ch, start, length);
		    	}
		    	else if (totGS10 == false) {
		    		totGS10 = true;
		    		profInfo[40] = new String(ch, start, length);
		    	}
		    	btotGamerscore = false;
		    }
		    
		    if (bImage64) {
		    	if (game1 == false) {
		    		game1 = true;
		    		profInfo[11] = new String(ch, start, length);
		    	}
		    	else if (game2 == false) {
		    		game2 = true;
		    		profInfo[12] = new String(ch, start, length);
		    	}
		    	else if (game3 == false) {
		    		game3 = true;
		    		profInfo[13] = new String(ch, start, length);
		    	}
		    	else if (game4 == false) {
		    		game4 = true;
		    		profInfo[14] = new String(ch, start, length);
		    	}
		    	else if (game5 == false) {
		    		game5 = true;
		    		profInfo[15] = new String(ch, start, length);
		    	}
		    	else if (game6 == false) {
		    		game6 = true;
		    		profInfo[16] = new String(ch, start, length);
		    	}
		    	else if (game7 == false) {
		    		game7 = true;
		    		profInfo[17] = new String(ch, start, length);
		    	}
		    	else if (game8 == false) {
		    		game8 = true;
		    		profInfo[18] = new String(ch, start, length);
		    	}
		    	else if (game9 == false) {
		    		game9 = true;
		    		profInfo[19] = new String(ch, start, length);
		    	}
		    	else if (game10 == false) {
		    		game10 = true;
		    		profInfo[20] = new String(ch, start, length);
		    	}
		    	bImage64 = false;
		    }
		    
		    if (btotAchievement) {
		    	if (AT1 == false) {
		    		AT1 = true;
		    		profInfo[51] = new String(ch, start, length);
		    	}
		    	else if (AT2 == false) {
		    		AT2 = true;
		    		profInfo[52] = new String(ch, start, length);
		    	}
		    	else if (AT3 == false) {
		    		AT3 = true;
		    		profInfo[53] = new String(ch, start, length);
		    	}
		    	else if (AT4 == false) {
		    		AT4 = true;
		    		profInfo[54] = new String(ch, start, length);
		    	}
		    	else if (AT5 == false) {
		    		AT5 = true;
		    		profInfo[55] = new String(ch, start, length);
		    	}
		    	else if (AT6 == false) {
		    		AT6 = true;
		    		profInfo[56] = new String(ch, start, length);
		    	}
		    	else if (AT7 == false) {
		    		AT7 = true;
		    		profInfo[57] = new String(ch, start, length);
		    	}
		    	else if (AT8 == false) {
		    		AT8 = true;
		    		profInfo[58] = new String(ch, start, length);
		    	}
		    	else if (AT9 == false) {
		    		AT9 = true;
		    		profInfo[59] = new String(ch, start, length);
		    	}
		    	else if (AT10 == false) {
		    		AT10 = true;
		    		profInfo[60] = new String(ch, start, length);
		    	}
		    	btotAchievement = false;
		    }
		    
		    if (bAchievement) {
		    	if (A1 == false) {
		    		A1 = true;
		    		profInfo[61] = new String(ch, start, length);
		    	}
		    	else if (A2 == false) {
		    		A2 = true;
		    		profInfo[62] = new String(ch, start, length);
		    	}
		    	else if (A3 == false) {
		    		A3 = true;
		    		profInfo[63] = new String(ch, start, length);
		    	}
		    	else if (A4 == false) {
		    		A4 = true;
		    		profInfo[64] = new String(ch, start, length);
		    	}
		    	else if (A5 == false) {
		    		A5 = true;
		    		profInfo[65] = new String(ch, start, length);
		    	}
		    	else if (A6 == false) {
		    		A6 = true;
		    		profInfo[66] = new String(ch, start, length);
		    	}
		    	else if (A7 == false) {
		    		A7 = true;
		    		profInfo[67] = new String(ch, start, length);
		    	}
		    	else if (A8 == false) {
		    		A8 = true;
		    		profInfo[68] = new String(ch, start, length);
		    	}
		    	else if (A9 == false) {
		    		A9= true;
		    		profInfo[69] = new String(ch, start, length);
		    	}
		    	else if (A10 == false) {
		    		A10 = true;
		    		profInfo[70] = new String(ch, start, length);
		    	}
		    	bAchievement = false;
		    }
		    
		    if (bLastPlayed) {
		    	if (LP1 == false) {
		    		LP1 = true;
		    		profInfo[71] = new String(ch, start, length);
		    	}
		    	else if (LP2 == false) {
		    		LP2 = true;
		    		profInfo[72] = new String(ch, start, length);
		    	}
		    	else if (LP3 == false) {
		    		LP3 = true;
		    		profInfo[73] = new String(ch, start, length);
		    	}
		    	else if (LP4 == false) {
		    		LP4 = true;
		    		profInfo[74] = new String(ch, start, length);
		    	}
		    	else if (LP5 == false) {
		    		LP5 = true;
		    		profInfo[75] = new String(ch, start, length);
		    	}
		    	else if (LP6 == false) {
		    		LP6 = true;
		    		profInfo[76] = new String(ch, start, length);
		    	}
		    	else if (LP7 == false) {
		    		LP7 = true;
		    		profInfo[77] = new String(ch, start, length);
		    	}
		    	else if (LP8 == false) {
		    		LP8 = true;
		    		profInfo[78] = new String(ch, start, length);
		    	}
		    	else if (LP9 == false) {
		    		LP9 = true;
		    		profInfo[79] = new String(ch, start, length);
		    	}
		    	else if (LP10 == false) {
		    		LP10 = true;
		    		profInfo[80] = new String(ch, start, length);
		    	}
		    	bLastPlayed = false;
		    }
			}
		    };
		
		    // Parsing runs on this thread and calls the handler synchronously, so profInfo is
		    // complete when parse returns. The text is supplied as a character stream, so any
		    // encoding named in the XML declaration is not used to decode it.
		    saxParser.parse(new InputSource(new StringReader(text)), handler);
	    	}
			catch( Exception e )
			{
				e.printStackTrace();
				// This also wipes the "0" in slot 81, so a null count marks a failed parse, while
				// a reply with no games reads "0".
				Arrays.fill(profInfo, null);
			}
			// The field itself is returned, not a copy, so a later parseSAX or responseToString on
			// this instance changes an array the caller already holds.
			return profInfo;
	    	} 
}
