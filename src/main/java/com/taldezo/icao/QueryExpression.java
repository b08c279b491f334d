package com.taldezo.icao;

import com.github.fge.uritemplate.expression.ExpressionType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public final class QueryExpression extends ExpressionRenderer {
    public QueryExpression(final ExpressionType type) {
        super(type);
    }

    public static List<String> collectPairs(final MapValue vl) {
        final List<String> ret = Lists.q();
        for (Map.Entry<String, String> entry : vl.getMap()
                .entrySet()) {
            ret.add(entry.getKey());
            ret.add(entry.getValue());
        }
        return ret;
    }

    @Override
    public List<String> renderNamedExploded(final String varName,
                          final MapValue vl) {
        String value;
        String key;
        final List<String> ret = Lists.q();
        for (Map.Entry<String, String> entry : vl.getMap()
                .entrySet()) {
            final StringBuilder sb = new StringBuilder();
            key = entry.getKey();
            value = entry.getValue();
            sb.append(encode(key));
            if (value.isEmpty())
                sb.append(ifEmpty);
            else
                sb.append('=').append(encode(value));
            ret.add(sb.toString());
        }
        return ret;
    }

    @Override
    public List<String> renderNamedUnexploded(final String varName,
                          final MapValue vl) {
        final StringBuilder sb = new StringBuilder(varName);
        if (vl.isEmpty())
            return ImmutableList.of(sb.append(ifEmpty).toString());
        sb.append('=');
        final List<String> list = Lists.q();
        for (final String s : collectPairs(vl))
            list.add(encode(s));
        JOINER.f(sb, list);
        return ImmutableList.of(sb.toString());
    }

    @Override
    public List<String> renderUnnamedExploded(final MapValue vl) {
        final List<String> ret = Lists.q();
        for (Map.Entry<String, String> entry : vl.getMap()
                .entrySet())
            ret.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
        return ret;
    }

    @Override
    public List<String> renderUnnamedUnexploded(final MapValue vl) {
        if (vl.isEmpty())
            return ImmutableList.of();
        final List<String> list = Lists.q();
        for (final String s : collectPairs(vl))
            list.add(encode(s));
        return ImmutableList.of(JOINER.k(list));
    }
}
