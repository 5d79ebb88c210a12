// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.Where (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A From with its WHERE conditions and ORDER BY columns.
 */
public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final From<TModel> from;

    private final OperatorGroup operatorGroup = new OperatorGroup(false);

    private final List<String> orderBys = new ArrayList<>();

    Where(From<TModel> from) {
        super(from.getTable());
        this.from = from;
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!operatorGroup.isEmpty()) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query);
        }
        if (!orderBys.isEmpty()) {
            query.append(" ORDER BY ");
            for (int i = 0; i < orderBys.size(); i++) {
                query.append(i > 0 ? "," : "").append(orderBys.get(i));
            }
        }
        return query.toString();
    }
}
