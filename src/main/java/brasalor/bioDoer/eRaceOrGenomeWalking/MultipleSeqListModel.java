/*
 * Serves two arrays to a JTable: the row count follows bases and the column count follows
 * columnNames, so every row of bases needs at least as many cells as there are column names, or
 * getValueAt throws. The setters fire no change events, so a table on screen redraws only when
 * told.
 */
package brasalor.bioDoer.eRaceOrGenomeWalking;

import javax.swing.table.AbstractTableModel;

/** The candidate extensions as a read-only table, one base per cell ("" where a row has none). */
public class MultipleSeqListModel extends AbstractTableModel {

	/**
	 * Starts as an empty array rather than null, so a table shown before the setters run has zero
	 * rows.
	 */
	private String[][] bases = new String[0][];
	private String[] columnNames = new String[0];

	public void setBases(String[][] bases) {
		this.bases = bases;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	@Override
	public int getRowCount() {
		return bases.length;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return bases[row][column] == null ? "" : bases[row][column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
