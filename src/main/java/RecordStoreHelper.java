import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {
	/**
	 * 获得int数组返回
	 * 
	 * @param recordStore
	 * @param length
	 * @param recordID
	 * @return 读取的数组，记录库出错时为 null
	 */
	public final static int[] readInts(String recordStore, int length, int recordID) {
		// Returned unchanged, all zeros, when the store was empty or the record holds no data.
		int[] v = new int[length];
		RecordStore store = null;
		DataInputStream pis = null;
		byte[] data;
		try {
			store = RecordStore.openRecordStore(recordStore, true);
			int num = store.getNumRecords();
			if (num == 0) {
				// An empty store gets one empty record, and the zero-filled array is returned.
				store.addRecord(null, 0, 0);
			} else if ((data = store.getRecord(recordID)) != null) {
				try {
					ByteArrayInputStream pbais = new ByteArrayInputStream(data);
					pis = new DataInputStream(pbais);
					for (int i = 0; i < v.length; i++)
						v[i] = pis.readInt();
					pis.close();
					return v;
				} catch (IOException io) {
				}
			}
		} catch (RecordStoreException rse) {
			// Also covers an ID that does not exist.
			return null;
		} finally {
			try {
				if (pis != null)
					pis.close();
			} catch (Exception e1) {
			}
			if (store != null)
				try {
					store.closeRecordStore();
				} catch (Exception e1) {
				}
		}
		return v;
	}

	/**
	 * 写入int 型数据 [] recordStore
	 * 
	 * @param recordStore
	 * @param v
	 * @param recordID
	 * @return 写入成功返回 true
	 */
	public final static boolean writeInts(String recordStore, int[] v, int recordID) {
		RecordStore rs = null;
		ByteArrayOutputStream pbaos = new ByteArrayOutputStream();
		DataOutputStream pdos = new DataOutputStream(pbaos);
		byte[] data;
		try {
			rs = RecordStore.openRecordStore(recordStore, true);
			// Pads with empty records until there are at least recordID records. Since IDs count
			// up from 1, the target exists if none were deleted.
			while (rs.getNumRecords() < recordID)
				rs.addRecord(null, 0, 0);
			for (int i = 0; i < v.length; i++)
				pdos.writeInt(v[i]);
			data = pbaos.toByteArray();
			// Replaces the whole record, 4 bytes per int.
			rs.setRecord(recordID, data, 0, data.length);
		} catch (Exception e) {
			return false;
		} finally {
			try {
				pdos.flush();
				pdos.close();
			} catch (Exception e) {
			}
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
		}
		return true;
	}
}
