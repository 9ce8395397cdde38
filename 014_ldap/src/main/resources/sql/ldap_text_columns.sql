-- Columns that hold encrypted passwords, keystores and whole PEM certificates or CRLs are text, as in the platform's database.
alter table t_campus_thirdauth_ldapserver alter column password type text, alter column spnPassword type text,
    alter column cerLastLabel type text, alter column cerContent type text, alter column crlContent type text;
alter table t_campus_thirdauth_ldapcertificate alter column certData type text,
    alter column encryptAdminPassword type text, alter column encryptKeystorePwd type text,
    alter column keystoreData type text;
