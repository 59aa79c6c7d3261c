/*
 * Keeps saved observing locations and one preference record in two device record stores, "msc_loc"
 * and "msc_pref", each record a run of DataOutputStream fields. A location record holds four UTF
 * strings: name, longitude, latitude and time zone. One extra record named "LastModified" stores
 * the id of the most recently added location. Lookups walk an enumeration of all records ordered
 * by compare and match on the first field, so every read depends on the field order. addLocation
 * replaces a same-named entry and then rewrites LastModified, which loadLastLocation follows back
 * to a location; lastPrefId links loadPreferences to savePreferences.
 */
package com.welritro.stargaze.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.FixedDecimal;

public final class LocationStore implements RecordComparator, RecordFilter {
	private RecordStore recordStore = null;
	private RecordStore prefStore = null;
	/**
	 * Stays -1 until loadPreferences or savePreferences learns the preference record's id;
	 * savePreferences uses it to delete the previous record.
	 */
	private int lastPrefId = -1;
	private int lastLocationId = -1;
	private static String rmsName = null;

	/**
	 * Location Record Format:
	 * 
	 * Name Longitude Latitude TimeZone
	 * 
	 * Special Fields:
	 * 
	 * Record name: LastModified -> ID of the last added location, stored three times
	 */

	public LocationStore() {
		try {

			recordStore = RecordStore.openRecordStore("msc_loc", true);
			prefStore = RecordStore.openRecordStore("msc_pref", true);
			

		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
      
		try {
			// A location store with no records, as on first run, is filled with the built-in list.
			if (recordStore.getNumRecords() == 0) {
				resetDefaults();
			}
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}

	}

	public final void resetDefaults() {
		try {
			// Closing, deleting and reopening the store drops every record, LastModified included.
			recordStore.closeRecordStore();

			RecordStore.deleteRecordStore("msc_loc");

			recordStore = RecordStore.openRecordStore("msc_loc", true);

			// The location currently in SettingsForm's fields goes in first; a built-in entry with
			// the same name later replaces it with the built-in values.
			addLocation(SettingsForm.locationField.getString(),
					SettingsForm.longitudeField.getString(), SettingsForm.latitudeField.getString(),SettingsForm.timeZoneField.getString());

		} catch (Exception m) {
			m.printStackTrace();
		}

		// These adds run outside the try, so they still happen when the settings entry fails. Each
		// add rewrites LastModified, so after a reset loadLastLocation returns the final entry in
		// this list. Coordinates and zones are decimal strings, and a zone may be fractional, as
		// 5.5.
		addLocation("San Francisco,USA", "-122.4666669", "37.79999968", "-8");
		addLocation("New York,USA", "-73.93333316", "40.73333283", "-5");
		addLocation("London,UK", "-0.065001196", "51.51222188", "0");
		addLocation("Berlin,Germany", "13.29361273", "52.48388915", "1");
		addLocation("Minsk,Belarus", "27.59888927", "53.9025002", "3");
		addLocation("Stockholm,Sweden", "18.05000082", "59.33333289", "1");
		addLocation("Taipei,TW", "121.4972221", "25.04388919", "8");
		addLocation("Hong Kong", "114.1525173", "22.2765693", "8");
		addLocation("Shanghai,China", "121.4702107", "31.22847217", "8");
		addLocation("Beijing,China", "116.3792325", "39.91176055", "8");
		addLocation("Singapore,Thailand", "103.8499989", "1.283332614", "8");
		addLocation("Bangkok,Thailand", "100.5291672", "13.73416722", "7");
		addLocation("Tokyo,Japan", "139.7693575", "35.67538418", "9");
		addLocation("Jakarta,Indonesia", "106.8166672", "-6.166667229", "7");
		addLocation("Delhi,India", "77.209", "28.614", "5.5");
		addLocation("Hyderabad,India", "78.474444", "17.375278", "5.5");

	}

	public final boolean matches(byte[] recordData2) {

		return false;

	}

	/**
	 * Orders records by the character length of their second field, the longitude, so "77.209"
	 * precedes "-122.4666669". A record that cannot be read compares as "0". Every enumeration in
	 * this class passes this comparator, so it fixes the order that lookups and listLocationNames
	 * see.
	 */
	public final int compare(byte[] o1, byte[] o2) {

		ByteArrayInputStream bin = new ByteArrayInputStream(o1);
		DataInputStream din = new DataInputStream(bin);

		ByteArrayInputStream bin2 = new ByteArrayInputStream(o2);
		DataInputStream din2 = new DataInputStream(bin2);

		String longitude1 = "0";
		String longitude2 = "0";

		try {
			// Skips the name field.
			din.readUTF();
			din2.readUTF();

			longitude1 = din.readUTF();
			longitude2 = din2.readUTF();
		} catch (java.io.EOFException io) {
			System.out.println(io);
			io.printStackTrace();
		} catch (java.io.IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

		if (longitude1.length() < longitude2.length()) {
			return RecordComparator.PRECEDES;
		} else if (longitude1.length() > longitude2.length()) {
			return RecordComparator.FOLLOWS;
		} else {
			return RecordComparator.EQUIVALENT;
		}

	}

	public final void addLocation(String name, String longitude, String latitude,
			String timeZone) {
		// getLocation returns null when no location has this name, so an existing entry is deleted
		// before the new one is stored; removeLocation removes only the first match.
		try {
			// look for duplicate, replace with new record if already exist

			if (getLocation(name)!= null) {
				System.out.println("already got " + name);
				removeLocation(name);
			} else {
				System.out.println("adding: RMS size = "
						+ recordStore.getNumRecords());

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		int recordId = 0;
		ByteArrayOutputStream bos;
		DataOutputStream os;

		ByteArrayOutputStream bos2;
		DataOutputStream os2;

		bos = new ByteArrayOutputStream();
		os = new DataOutputStream(bos);

		bos2 = new ByteArrayOutputStream();
		os2 = new DataOutputStream(bos2);

		try {
			// Field order here is the order in which findLocation, loadLastLocation and compare
			// read the fields back.
			os.writeUTF(name);
			os.writeUTF(longitude);
			os.writeUTF(latitude);
			os.writeUTF(timeZone);

		} catch (java.io.IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

		byte[] data = bos.toByteArray();

		try {

			recordId = recordStore.addRecord(data, 0, data.length);
			// LastModified is deleted and re-added on every call, so only one such record exists.
			// Its id is written three times, giving the record four UTF fields like a location, so
			// listLocationNames, which reads four fields from every record, can pass over it;
			// loadLastLocation uses the first copy.
			removeLocation("LastModified");
			os2.writeUTF("LastModified");
			os2.writeUTF(Integer.toString(recordId));
			os2.writeUTF(Integer.toString(recordId));
			os2.writeUTF(Integer.toString(recordId));
			byte[] data2 = bos2.toByteArray();
			// recordId is reassigned here, so lastLocationId ends up holding the LastModified
			// record's id.
			recordId = recordStore.addRecord(data2, 0, data2.length);
		} catch (RecordStoreException ex) {

			System.out.println(ex);
			ex.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		lastLocationId = recordId;
		System.out.println("lastID="+lastLocationId);
	}

	/**
	 * Returns the first record whose name equals keyword and reads the three number fields only on
	 * a match; LastModified is never returned. A truncated record is logged and skipped, and null
	 * comes back when nothing matches or the store fails.
	 */
	private LocationEntry findLocation(final RecordEnumeration re,
			final String keyword) {
		LocationEntry result = null;
		try {
			while (re.hasNextElement()) {
				int i = re.nextRecordId();
				byte[] data = recordStore.getRecord(i);

				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream is = new DataInputStream(bais);

				try {
					String name = is.readUTF();
					if ((name.equals(keyword)) && (!name.equals("LastModified"))) {
						result = new LocationEntry();
						result.name = name;
						result.longitude = new FixedDecimal(is.readUTF());
						result.latitude = new FixedDecimal(is.readUTF());
						result.timezone = new FixedDecimal(is.readUTF());

						break;

					}

				} catch (java.io.EOFException io) {
					System.out.println(io);
					io.printStackTrace();
				}

			}

		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		} catch (java.io.IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Unlike findLocation, this also matches the LastModified record, which is how addLocation,
	 * removeLocation and loadLastLocation reach it. Returns -1 when no record has the name or the
	 * enumeration cannot be made.
	 */
	private int findRecordId(final String keyword) {
		int result = -1;
		try {
			RecordEnumeration re = recordStore.enumerateRecords(null, this,
					false);
			result = findRecordIdIn(re, keyword);

		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the id of the first record, in compare order, whose first field equals keyword, or
	 * -1. Records that end early are logged and skipped.
	 */
	private int findRecordIdIn(final RecordEnumeration re,
			final String keyword) {
		int result = -1;
		try {
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				byte[] data = recordStore.getRecord(id);

				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream is = new DataInputStream(bais);

				try {
					String name = is.readUTF();

					if (!name.equals(keyword)) {
						continue;
					}

					result = id;
					break;

				} catch (java.io.EOFException io) {
					System.out.println(io);
					io.printStackTrace();
				}

			}

		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		} catch (java.io.IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

		return result;
	}

	public final LocationEntry getLocation(final String keyword) {

		// The fresh entry survives only when enumerateRecords throws; otherwise findLocation's
		// result replaces it, and that result is null when nothing matches.
		LocationEntry result = new LocationEntry();
		try {
			RecordEnumeration re = recordStore.enumerateRecords(null, this,
					false);

			result = findLocation(re, keyword);

		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
		return result;
	}

	public final String[] listLocationNames() {

		String[] result = null;

		try {

			// The array leaves out one slot for LastModified, so it fits only while exactly one
			// such record exists. With no records the size is -1, and the exception is caught,
			// returning null. A failure mid-walk returns the array with null slots at the end.
			result = new String[recordStore.getNumRecords() - 1];

			RecordEnumeration re = recordStore.enumerateRecords(null, this,
					false);

			int ctr = 0;
			while (re.hasNextElement()) {
				int i = re.nextRecordId();
				byte[] data = recordStore.getRecord(i);

				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream is = new DataInputStream(bais);

				String name = is.readUTF();
				// The other three fields are read even though only the name is used, so a record
				// with fewer fields throws.
				is.readUTF();
				is.readUTF();
				is.readUTF();

				if (!name.equals("LastModified")) {
					result[ctr++] = name;
				}
			}
		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}


	
	/**
	 * Follows LastModified's first id copy to a location record. If LastModified is missing, -1
	 * goes to getRecord, the exception is caught, and an entry with unset fields is returned.
	 */
	public final LocationEntry loadLastLocation() {

		LocationEntry result = new LocationEntry();
		int ctr = findRecordId("LastModified");
		byte[] data;
		try {
			data = recordStore.getRecord(ctr);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream is = new DataInputStream(bais);
			is.readUTF();
			ctr = Integer.parseInt(is.readUTF());
			byte[] data2 = recordStore.getRecord(ctr);
			ByteArrayInputStream bais2 = new ByteArrayInputStream(data2);
			DataInputStream is2 = new DataInputStream(bais2);

			result.name = is2.readUTF();
			result.longitude = new FixedDecimal(is2.readUTF());
			result.latitude = new FixedDecimal(is2.readUTF());
			result.timezone = new FixedDecimal(is2.readUTF());

		} catch (InvalidRecordIDException e1) {

			e1.printStackTrace();
		} catch (RecordStoreNotOpenException e1) {

			e1.printStackTrace();
		} catch (RecordStoreException e1) {

			e1.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return result;
	}



	/**
	 * Deletes the first record whose name matches; nothing happens when none does.
	 */
	private void removeLocation(String keyword) {

		try {
			int ctr;
			if ((ctr = findRecordId(keyword)) != -1) {

				recordStore.deleteRecord(ctr);
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	
	/**
	 * Returns null unless exactly one preference record exists. The read order must match
	 * savePreferences: a tag, six flags, the interval, one objectFlags entry, then eight displayFlags
	 * entries. A read error returns the partly filled object.
	 */
	public final Options loadPreferences() {
		Options pref=null;
		
		try {
			
			if(prefStore.getNumRecords()!=1){
				return null;
			}
			
			pref = new Options();

			// The single record's id is remembered so that savePreferences can delete it.
			RecordEnumeration re = prefStore.enumerateRecords(null, this, false);
			if (re.hasNextElement()) {
				lastPrefId = re.nextRecordId();
			}
				
			byte[] data2;
				
			data2 = prefStore.getRecord(lastPrefId);
			ByteArrayInputStream bais2 = new ByteArrayInputStream(data2);
			DataInputStream is2 = new DataInputStream(bais2);

			// Skips the tag written by savePreferences.
			is2.readUTF();
			pref.setRedTheme(is2.readBoolean());
			pref.setFlagFive(is2.readBoolean());
			pref.setEnglishLabels(is2.readBoolean());
			pref.setExtraStars(is2.readBoolean());
			pref.setHorizontal(is2.readBoolean());
			pref.setAutoTimeSync(is2.readBoolean());
			pref.setTimeSyncInterval(is2.readInt());

			boolean[]objectFlags= new boolean[1];
			for(int i=0;i<1;i++){
				objectFlags[i]=is2.readBoolean();
			}
			pref.setObjectFlags(objectFlags);
			boolean[]displayFlags= new boolean[8];
			for(int i=0;i<8;i++){
				displayFlags[i]=is2.readBoolean();
			}
				
			pref.setDisplayFlags(displayFlags);

			
				
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
		System.out.println("Load Pref Done!");
		return pref;
	}


	public final void savePreferences(Options pref) {

		try {


			// Keeps the store at one record, which loadPreferences requires. The known record is
			// deleted by id, and when no id is known the whole store is recreated.
			if(prefStore.getNumRecords()>0){
				if(lastPrefId!=-1){
				prefStore.deleteRecord(lastPrefId);
				}else{
					prefStore.closeRecordStore();
					RecordStore.deleteRecordStore("msc_pref");
					prefStore = RecordStore.openRecordStore("msc_pref", true);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bos);

		try {
			os.writeUTF("default");
			os.writeBoolean(pref.isRedTheme());
			os.writeBoolean(pref.isFlagFive());
			os.writeBoolean(pref.isEnglishLabels());
			os.writeBoolean(pref.isExtraStars());
			os.writeBoolean(pref.isHorizontal());
			os.writeBoolean(pref.isAutoTimeSync());
			os.writeInt(pref.getTimeSyncInterval());

			boolean [] objectFlags = pref.getObjectFlags();
			// Arrays are written without a length, so loadPreferences must read exactly as many
			// entries as the form's groups hold: one and eight.
			for(int i=0;i<objectFlags.length;i++)os.writeBoolean(objectFlags[i]);
			boolean [] displayFlags = pref.getDisplayFlags();
			for(int i=0;i<displayFlags.length;i++)os.writeBoolean(displayFlags[i]);

		} catch (java.io.IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

		byte[] data = bos.toByteArray();

		try {

			// The new id becomes lastPrefId so that the next save replaces this record.
			lastPrefId = prefStore.addRecord(data, 0, data.length);
		} catch (RecordStoreException ex) {

			System.out.println(ex);
			ex.printStackTrace();
		}
		System.out.println("Save Pref Done!");
	}

}
