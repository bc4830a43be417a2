/*
 * Holds one record's fields both as public fields and as a string-keyed map, with the keys
 * produced by StringDecoder and StringDecoder2 calls. Either constructor fills both forms: one
 * builds the map from its arguments, the other reads the fields out of a given map. Each then
 * calls buildLabel, which derives the label from amount, status and type and writes it into the
 * map. toString renders that map as JSON, so the map, not the fields, is what leaves the object.
 */
package app.lifecycle.support;

import ad.manager.core.AdParam;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferRecord {
	/**
	 * enabled is kept as an int flag, 1 or 0, and is 1 until a constructor sets it.
	 */
	public int count,code,enabled=1;
	public String name,title,category,label,subtitle,type,note;
	/**
	 * values is what toString serializes, so a field changed later without updating values is not
	 * reflected in the JSON.
	 */
	public Map<String,Object> values=new HashMap<String, Object>();
	public int amount,status;
	
	/**
	 * Copies the arguments into the fields and turns the boolean enabled1 into 1 or 0, so true
	 * becomes 1. buildLabel must run after the fields are set because it reads amount, status and
	 * type.
	 */
	public TransferRecord(String name1, int code1, String title1, String subtitle1, String category1, String type1, int amount1, int count1, int status1, String note1, boolean enabled1) {	
		name=name1;code=code1;title=title1;subtitle=subtitle1;category=category1;type=type1;amount=amount1;count=count1;status=status1;note=note1;
		enabled=enabled1?1:0;
		
		values.put(StringDecoder.decryptString(new byte[]{}, 121), this.name);
		values.put(StringDecoder2.decryptString(new byte[]{}, 27), this.code);
		values.put(StringDecoder2.decryptString(new byte[]{}, 181), title1);
		values.put(StringDecoder.decryptString(new byte[]{}, 5), subtitle1);
		values.put(StringDecoder.decryptString(new byte[]{}, 56), this.category);
		values.put(StringDecoder.decryptString(new byte[]{}, 8), this.type);
		values.put(StringDecoder2.decryptString(new byte[]{}, 53), amount1);
		values.put(StringDecoder.decryptString(new byte[]{}, 219), count1);
		values.put(StringDecoder2.decryptString(new byte[]{}, 131), status1);
		values.put(StringDecoder2.decryptString(new byte[]{}, 128), this.note);
		// Stores the converted int, not the boolean argument, so the map holds 1 or 0.
		values.put(StringDecoder.decryptString(new byte[]{}, 6), enabled);

		buildLabel();
	}

	public int getCount() {
		return count;
	}

	// For a zero amount, picks a base label by status and wraps it according to the type; always stores the label in values.
	public void buildLabel() {
		
		// When amount is nonzero no base label is chosen, so label keeps its current value, which
		// is null after construction, and that null is still put into values.
		if(amount==0) {
			if(status==AdParam.PRIMARY_TYPE) label=StringDecoder2.decryptString(new byte[]{}, 220);
			else label=StringDecoder.decryptString(new byte[]{}, 65);
			
			// equals is called on the type field, so type must be non-null whenever amount is
			// zero, or a NullPointerException is thrown. If no branch matches, the label stays the
			// unwrapped base label.
			if(type.equals(StringDecoder2.decryptString(new byte[]{}, 236))) {
				label=StringDecoder.decryptString(new byte[]{}, 135)+label+StringDecoder.decryptString(new byte[]{}, 208);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 19))) {
				label=StringDecoder2.decryptString(new byte[]{}, 164)+label+StringDecoder2.decryptString(new byte[]{}, 62);
			}else if(type.equals(StringDecoder2.decryptString(new byte[]{}, 66))) {
				label=StringDecoder2.decryptString(new byte[]{}, 224)+label+StringDecoder.decryptString(new byte[]{}, 219);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 172))) {
				label=StringDecoder2.decryptString(new byte[]{}, 10)+label+StringDecoder.decryptString(new byte[]{}, 36);
			}else if(type.equals(StringDecoder2.decryptString(new byte[]{}, 52))) {
				label=StringDecoder2.decryptString(new byte[]{}, 64)+label+StringDecoder.decryptString(new byte[]{}, 178);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 66))) {
				label=StringDecoder2.decryptString(new byte[]{}, 11)+label+StringDecoder2.decryptString(new byte[]{}, 112);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 17))) {
				label=StringDecoder.decryptString(new byte[]{}, 121)+label+StringDecoder.decryptString(new byte[]{}, 152);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 14))) {
				label=StringDecoder2.decryptString(new byte[]{}, 83)+label+StringDecoder.decryptString(new byte[]{}, 1);
			}else if(type.equals(StringDecoder.decryptString(new byte[]{}, 169))) {
				label=StringDecoder2.decryptString(new byte[]{}, 62)+label+StringDecoder.decryptString(new byte[]{}, 125);
			} else if(type.equals(StringDecoder.decryptString(new byte[]{},230))) {
				label=StringDecoder.decryptString(new byte[]{}, 100)+label+StringDecoder.decryptString(new byte[]{}, 149);
			} else if(type.equals(StringDecoder2.decryptString(new byte[]{},230))) {
				label=StringDecoder2.decryptString(new byte[]{}, 226)+label+StringDecoder2.decryptString(new byte[]{}, 90);
			}
		}
		
		values.put(StringDecoder2.decryptString(new byte[]{}, 117), label);
	}

	
	public String getSubtitle() {
		return subtitle;
	}

	public String getType() {
		return type;
	}

	public String getNote() {
		return note;
	}
	
	public String getCategory() {
		return category;
	}

	/**
	 * Changes only the field, so values and toString keep the label that buildLabel last stored.
	 */
	public void setLabel(String label) {
		this.label=label;
	}

	public String getTitle() {
		return title;
	}

	public int getAmount() {
		return amount;
	}

	public int getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}

	public int getEnabled() {
		return enabled;
	}
	
	public String getName() {
		return name;
	}

	@Override
	public String toString(){	
		// JSONObject is built from the map, so every map entry appears in the output, including
		// any the caller put into a map passed to the map constructor.
		return new JSONObject(values).toString();
	}

	/**
	 * values2 is adopted by reference, not copied, so buildLabel writes the label into the
	 * caller's map and later changes on either side are shared.
	 */
	public TransferRecord(Map<String, Object> values2) {
		values=values2;
		
		name=(String) values.get(StringDecoder2.decryptString(new byte[]{}, 138));
		// Each Integer cast is unboxed into an int field: a missing key yields null and a
		// NullPointerException, and a value of another type yields a ClassCastException.
		code=(Integer) values.get(StringDecoder2.decryptString(new byte[]{}, 32));
		title=(String) values.get(StringDecoder.decryptString(new byte[]{}, 66));
		subtitle=(String) values.get(StringDecoder2.decryptString(new byte[]{}, 162));
		category=(String) values.get(StringDecoder2.decryptString(new byte[]{}, 250));
		type=(String) values.get(StringDecoder.decryptString(new byte[]{}, 78));
		amount=(Integer) values.get(StringDecoder2.decryptString(new byte[]{}, 134));
		count=(Integer) values.get(StringDecoder2.decryptString(new byte[]{}, 49));
		status=(Integer) values.get(StringDecoder2.decryptString(new byte[]{}, 37));
		note=(String) values.get(StringDecoder2.decryptString(new byte[]{}, 254));
		// enabled is read as an Integer, matching the 1 or 0 that the other constructor stores.
		enabled=(Integer) values.get(StringDecoder2.decryptString(new byte[]{}, 27));
	
		buildLabel();
	}

	
	
}
